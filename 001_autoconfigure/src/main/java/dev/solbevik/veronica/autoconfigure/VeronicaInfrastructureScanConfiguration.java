/*
 * Spring configuration that scans the core infrastructure package, so annotated components found
 * there are registered in the same application context.
 */
package dev.solbevik.veronica.autoconfigure;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.ComponentScans;
import org.springframework.context.annotation.Configuration;

@ComponentScans(
    @ComponentScan(
        value = {"dev.solbevik.veronica.core.infrastructure"}
    )
)
@Configuration
public class VeronicaInfrastructureScanConfiguration {

}
