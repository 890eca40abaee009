/*
 * Turns exceptions thrown from REST controllers into BizResponse error bodies. Each handler first
 * calls handle, which logs the exception and publishes it as a ControllerExceptionEvent, and then
 * builds its response through Responses.
 */
package dev.solbevik.veronica.core.infrastructure.web;

import dev.solbevik.veronica.commons.web.BizException;
import dev.solbevik.veronica.commons.web.BizResponse;
import dev.solbevik.veronica.commons.web.Responses;
import dev.solbevik.veronica.core.Events;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.annotation.Order;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@Order
@RestControllerAdvice
public class ControllerExceptionAdvice {
    
    private final Log logger = LogFactory.getLog(getClass());
    
    @ExceptionHandler(BizException.class)
    public BizResponse<?> bizExceptionHandler(BizException exception) {
        handle(exception);
        return Responses.ofError(exception);
    }
    
    @ExceptionHandler(Exception.class)
    public BizResponse<?> defaultExceptionHandler(Exception exception) {
        handle(exception);
        return Responses.ofError();
    }
    
    void handle(Exception e) {
        logger.error(e.getMessage(), e);
        try {
            // If publishing fails, the failure is swallowed so that it cannot replace the error
            // response being built.
            Events.publish(new ControllerExceptionEvent(this, e));
        } catch (Exception e1) {
            // EAT IT
        }
    }
    
}
