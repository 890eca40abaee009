/*
 * Fills in the request path and timestamp on BizResponse bodies just before they are written.
 * supports limits this to handler methods whose declared return type is BizResponse or a subtype
 * of it. beforeBodyWrite only sets a field when it has no text, so values a controller has already
 * set are kept.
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

@ControllerAdvice
public class ResponseAdvice implements ResponseBodyAdvice<BizResponse<?>> {

    @Override
    public boolean supports(MethodParameter returnType, Class<? extends HttpMessageConverter<?>> converterType) {
        return BizResponse.class.isAssignableFrom(returnType.getParameterType());
    }

    @Override
    public BizResponse<?> beforeBodyWrite(BizResponse<?> body, MethodParameter returnType, MediaType selectedContentType, Class<? extends HttpMessageConverter<?>> selectedConverterType, ServerHttpRequest request, ServerHttpResponse response) {
        // A null body passes through unchanged.
        if (Objects.nonNull(body)) {
            if (!StringUtils.hasText(body.getPath())) {
                // The path comes from the request URI and has no query string, so
                // /api/items?page=2 gives /api/items.
                URI uri = request.getURI();
                body.setPath(uri.getPath());
            }
            if (!StringUtils.hasText(body.getTimestamp())) {
                // The timestamp is the server's local time in ISO form, with no zone.
                body.setTimestamp(LocalDateTime.now().toString());
            }
        }
        return body;
    }
}
