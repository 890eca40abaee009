/*
 * Checks the throw rules of Responses in the biz package against the shared BizResponse. Null and
 * 0 codes pass, the default error gives a plain RuntimeException with its text, and other codes
 * give this package's BizException.
 */
package dev.solbevik.veronica.commons.web.biz;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dev.solbevik.veronica.commons.web.BizResponse;

import org.junit.jupiter.api.Test;

class ResponsesTest {

    @Test
    void throwsForErrorCodes() {
        assertDoesNotThrow(() -> Responses.throwExceptionIfPresent(new BizResponse<>(null, null, null, null)));
        assertDoesNotThrow(() -> Responses.throwExceptionIfPresent(Responses.empty()));

        RuntimeException plain = assertThrows(RuntimeException.class,
                () -> Responses.throwExceptionIfPresent(Responses.ofError()));
        assertEquals(RuntimeException.class, plain.getClass());
        // The default server-error text becomes the exception message.
        assertEquals("服务器异常", plain.getMessage());

        BizException biz = assertThrows(BizException.class,
                () -> Responses.throwExceptionIfPresent(new BizResponse<>(40001, null, null, "参数错误")));
        assertEquals(40001, biz.getCode());
    }
}
