/*
 * Fills in a missing request path and timestamp on BizResponse bodies just before they are
 * written, so controllers may leave those fields blank.
 */
package dev.solbevik.veronica.core.infrastructure.web;

import dev.solbevik.veronica.commons.web.BizResponse;

import java.net.URI;
import java.time.LocalDateTime;
import java.util.Objects;

import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

/**
 * 为响应补充请求路径和时间戳
 **/
@ControllerAdvice
public class BizResponseAdvice implements ResponseBodyAdvice<BizResponse<?>> {

    @Override
    public boolean supports(final MethodParameter returnType, final Class<? extends HttpMessageConverter<?>> converterType) {
        // Decided by the handler method's declared return type, so only BizResponse or its
        // subtypes reach beforeBodyWrite, whatever converter is chosen.
        return BizResponse.class.isAssignableFrom(returnType.getParameterType());
    }

    @Override
    public BizResponse<?> beforeBodyWrite(final BizResponse<?> body, final MethodParameter returnType, final MediaType selectedContentType,
                                          final Class<? extends HttpMessageConverter<?>> selectedConverterType,
                                          final ServerHttpRequest request, final ServerHttpResponse response) {
        // A null body is returned untouched.
        if (Objects.nonNull(body)) {
            // Values a controller already set are kept. The path is the URI path only, so a
            // request to /orders?page=2 records "/orders".
            if (!StringUtils.hasText(body.getPath())) {
                URI uri = request.getURI();
                body.setPath(uri.getPath());
            }

            // The time is local server time in ISO-8601 form with no zone offset.
            if (!StringUtils.hasText(body.getTimestamp())) {
                body.setTimestamp(LocalDateTime.now().toString());
            }
        }

        return body;
    }
}
