/*
 * Publishes Spring application events through the context kept by ApplicationContextHolder, so
 * static code can raise events without an injected publisher.
 */
package dev.solbevik.veronica.core;

import dev.solbevik.veronica.core.infrastructure.ApplicationContextHolder;

import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationEventPublisher;

/**
 * The most essential entrance to publish spring events.
 * */
public final class Events {

    private Events(){}

    public static void publish(ApplicationEvent event) {
        // The context itself serves as the publisher, because ApplicationContext extends
        // ApplicationEventPublisher.
        ApplicationEventPublisher publisher = ApplicationContextHolder.getContext();
        publisher.publishEvent(event);
    }
}
