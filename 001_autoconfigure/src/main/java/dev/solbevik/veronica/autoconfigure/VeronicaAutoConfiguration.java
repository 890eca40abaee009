/*
 * Spring configuration that turns on binding of the veronica-prefixed properties and takes the
 * bound object through its constructor.
 */
package dev.solbevik.veronica.autoconfigure;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Registers VeronicaProperties as a bean so the constructor can be injected with it.
 */
@EnableConfigurationProperties(VeronicaProperties.class)
@Configuration
public class VeronicaAutoConfiguration {

  private final VeronicaProperties properties;

  public VeronicaAutoConfiguration(VeronicaProperties properties) {
    this.properties = properties;
  }
}
