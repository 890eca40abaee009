/*
 * Checks the Responses factories and their inverse. Success responses have code 0 and either the
 * default message "请求成功" or a given message. Error responses carry a code and error text but no
 * message. throwExceptionIfPresent turns an error response back into an exception, chosen by its
 * code.
 */
package dev.solbevik.veronica.commons.web;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ResponsesTest {

    @Test
    void buildsSuccessResponses() {
        BizResponse<Object> empty = Responses.empty();
        assertEquals(0, empty.getCode());
        assertEquals("请求成功", empty.getMessage());
        assertNull(empty.getData());

        Integer data = 42;
        BizResponse<Integer> of = Responses.of(data);
        assertSame(data, of.getData());
        assertEquals("请求成功", of.getMessage());

        // A String argument is taken as the message, not as data, so data stays null.
        BizResponse<Object> message = Responses.of("已保存");
        assertEquals(0, message.getCode());
        assertEquals("已保存", message.getMessage());
        assertNull(message.getData());
    }

    @Test
    void buildsErrorResponses() {
        assertError(1, "服务器异常", Responses.ofError());
        assertError(1, "失败", Responses.ofError("失败"));
        assertError(40001, "参数错误", Responses.ofError(new BizException(new TestError())));
        // A BizException built only from a message has no code of its own, and the response falls
        // back to code 1.
        assertError(1, "无错误码", Responses.ofError(new BizException("无错误码")));
    }

    @Test
    void throwsForErrorCodes() {
        // Neither a null code nor 0 throws.
        assertDoesNotThrow(() -> Responses.throwExceptionIfPresent(new BizResponse<>(null, null, null, null)));
        assertDoesNotThrow(() -> Responses.throwExceptionIfPresent(Responses.empty()));

        RuntimeException plain = assertThrows(RuntimeException.class,
                () -> Responses.throwExceptionIfPresent(Responses.ofError("失败")));
        // The exact class is compared, so code 1 must give a plain RuntimeException, not a
        // subclass such as BizException.
        assertEquals(RuntimeException.class, plain.getClass());
        assertEquals("失败", plain.getMessage());

        BizException biz = assertThrows(BizException.class,
                () -> Responses.throwExceptionIfPresent(new BizResponse<>(40001, null, null, "参数错误")));
        assertEquals(40001, biz.getCode());
        assertEquals("参数错误", biz.getMessage());
    }

    /**
     * Error responses keep their text in error and leave message null.
     */
    private static void assertError(Integer code, String error, BizResponse<?> response) {
        assertEquals(code, response.getCode());
        assertEquals(error, response.getError());
        assertNull(response.getMessage());
    }

    private static class TestError implements BizError {

        @Override
        public Integer getCode() {
            return 40001;
        }

        @Override
        public String getMessage() {
            return "参数错误";
        }
    }
}
