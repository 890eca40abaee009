package dev.solbevik.veronica.core.event;

import org.springframework.context.ApplicationEvent;

/**
 * A event object would be sent like {@code DefaultControllerAdvice#handle}.
 *
 * */
public class ControllerErrorEvent extends ApplicationEvent {

    private final Exception exception;

    /**
     * Carries the exception caught by the controller advice so listeners can inspect it.
     */
    public ControllerErrorEvent(Object source, Exception e) {
        super(source);
        this.exception = e;
    }

    public Exception getException() {
        return this.exception;
    }
}
