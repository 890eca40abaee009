/*
 * Maps exceptions thrown from REST controllers to BizResponse error bodies and logs each one at
 * error level with its stack trace.
 */
package dev.solbevik.veronica.core.infrastructure.web;

import dev.solbevik.veronica.commons.web.BizException;
import dev.solbevik.veronica.commons.web.BizResponse;
import dev.solbevik.veronica.commons.web.Responses;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class RestControllerExceptionAdvice {

    private final Log logger = LogFactory.getLog(getClass());

    public RestControllerExceptionAdvice() {
    }

    /**
     * 业务异常处理
     *
     * @param exception 业务异常
     * @return 响应
     */
    @ExceptionHandler(BizException.class)
    public BizResponse<?> bizExceptionHandler(final BizException exception) {
        // For BizException and its subtypes, Spring picks this handler over the Exception one as
        // the closer match, and the response is built from the exception.
        logger.error(exception.getMessage(), exception);
        return Responses.ofError(exception);
    }

    /**
     * 非业务类异常
     *
     * @param exception 异常
     * @return 响应
     */
    @ExceptionHandler(Exception.class)
    public BizResponse<?> defaultExceptionHandler(final Exception exception) {
        logger.error(exception.getMessage(), exception);
        // The exception is not passed to the builder, so its message stays in the log.
        return Responses.ofError();
    }

}
