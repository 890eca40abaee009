/*
 * Target for settings bound under the veronica prefix; with no fields, no key is bound.
 */
package dev.solbevik.veronica.autoconfigure;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("veronica")
public class VeronicaProperties {


}
