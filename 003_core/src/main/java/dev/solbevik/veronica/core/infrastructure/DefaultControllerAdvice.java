/*
 * Web-only controller advice that completes BizResponse bodies and turns any uncaught controller
 * exception into one. beforeBodyWrite fills a missing path from the request URI and a missing
 * timestamp with the current local time. defaultExceptionHandler logs the exception and publishes
 * a ControllerErrorEvent. It then returns an error response, built from the BizException when
 * there is one and generic otherwise.
 */
package dev.solbevik.veronica.core.infrastructure;

import dev.solbevik.veronica.commons.web.BizException;
import dev.solbevik.veronica.commons.web.BizResponse;
import dev.solbevik.veronica.commons.web.Responses;
import dev.solbevik.veronica.core.Events;
import dev.solbevik.veronica.core.event.ControllerErrorEvent;

import java.net.URI;
import java.time.LocalDateTime;
import java.util.Objects;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.core.MethodParameter;
import org.springframework.core.annotation.Order;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

@Order
@ConditionalOnWebApplication
@ControllerAdvice
public class DefaultControllerAdvice implements ResponseBodyAdvice<BizResponse<?>> {

    private final Log logger = LogFactory.getLog(this.getClass());

    @Override
    public boolean supports(MethodParameter returnType, Class<? extends HttpMessageConverter<?>> converterType) {
        // Applies only to handlers that return a BizResponse.
        return BizResponse.class.isAssignableFrom(returnType.getParameterType());
    }

    @Override
    public BizResponse<?> beforeBodyWrite(
            BizResponse<?> body,
            MethodParameter returnType,
            MediaType selectedContentType,
            Class<? extends HttpMessageConverter<?>> selectedConverterType,
            ServerHttpRequest request,
            ServerHttpResponse response) {
        // A null body passes through unchanged. Values the controller already set are kept and
        // only blank ones are filled: a request to /orders/7 with no path gets /orders/7.
        if (Objects.nonNull(body)) {
            if (!StringUtils.hasText(body.getPath())) {
                URI uri = request.getURI();
                body.setPath(uri.getPath());
            }
            if (!StringUtils.hasText(body.getTimestamp())) {
                // LocalDateTime.toString gives ISO-8601 text without a zone offset.
                body.setTimestamp(LocalDateTime.now().toString());
            }
        }
        return body;
    }

    @ResponseBody
    @ExceptionHandler(Exception.class)
    public BizResponse<?> defaultExceptionHandler(Exception e) {
        handle(e);

        // A BizException carries its own error details into the response, while any other
        // exception gets a generic error response.
        if (e instanceof BizException) {
            return Responses.ofError((BizException)e);
        } else {
            return Responses.ofError();
        }
    }

    void handle(Exception e) {
        logger.error(e.getMessage(), e);

        // submit controller error event.
        ControllerErrorEvent event = new ControllerErrorEvent(this, e);
        // Exceptions from publishing are swallowed, so a failing listener cannot replace the error
        // response being built.
        try {
            Events.publish(event);
        } catch (Exception ignored) { }
    }
}
