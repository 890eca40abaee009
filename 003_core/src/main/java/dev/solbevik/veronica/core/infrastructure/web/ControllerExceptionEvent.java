/*
 * An application event that carries an exception caught by the controller advice, with the advice
 * instance as its source.
 */
package dev.solbevik.veronica.core.infrastructure.web;

import org.springframework.context.ApplicationEvent;

public class ControllerExceptionEvent extends ApplicationEvent {
    
    private final Exception exception;
    
    public ControllerExceptionEvent(Object source, Exception e) {
        super(source);
        exception = e;
    }
    
    public Exception getException() {
        return exception;
    }
    
}
