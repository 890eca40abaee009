/*
 * Builds BizResponse objects, passing code, message, data and error in that order, and turns a
 * received response back into an exception. Success responses use code 0, and failures put their
 * text in the error slot rather than the message slot.
 */
package dev.solbevik.veronica.commons.web.biz;

import dev.solbevik.veronica.commons.web.BizResponse;

import static dev.solbevik.veronica.commons.web.biz.Constants.RESPONSE_ERR_CODE;
import static dev.solbevik.veronica.commons.web.biz.Constants.RESPONSE_ERR_MSG;
import static dev.solbevik.veronica.commons.web.biz.Constants.RESPONSE_OK_CODE;
import static dev.solbevik.veronica.commons.web.biz.Constants.RESPONSE_OK_MSG;

/**
 * 服务器统一响应实体构造工具。
 */
public final class Responses {

    private Responses() {}

    /**
     * 构造无数据的成功返回。
     */
    public static <T> BizResponse<T> empty() {
        return new BizResponse<>(RESPONSE_OK_CODE, RESPONSE_OK_MSG, null, null);
    }

    /**
     * 构造成功返回。
     */
    public static <T> BizResponse<T> of(T data) {
        return new BizResponse<>(RESPONSE_OK_CODE, RESPONSE_OK_MSG, data, null);
    }

    /**
     * Unlike of(T), this puts the string in the message slot and leaves the data null, and a
     * String argument selects this overload.
     */
    public static <T> BizResponse<T> of(String message) {
        return new BizResponse<>(RESPONSE_OK_CODE, message, null, null);
    }

    /**
     * 构造错误返回。
     */
    public static <T> BizResponse<T> ofError() {
        return new BizResponse<>(RESPONSE_ERR_CODE, null, null, RESPONSE_ERR_MSG);
    }

    /**
     * 构造错误返回。
     */
    public static <T> BizResponse<T> ofError(String error) {
        return new BizResponse<>(RESPONSE_ERR_CODE, null, null, error);
    }

    /**
     * 构造错误返回。
     */
    public static <T> BizResponse<T> ofError(BizException exception) {
        // A BizException with no code falls back to 1, so new BizException("x") yields code 1 with
        // error "x".
        final Integer code = exception.getCode()==null?
                RESPONSE_ERR_CODE : exception.getCode();

        final String message = exception.getMessage();
        return new BizResponse<>(code, null, null, message);
    }

    /**
     * 当响应中存在异常码,则抛出运行时异常。常用于微服务间判定远程调用是否可用。
     */
    public static <T> void throwExceptionIfPresent(BizResponse<T> response) {
        // A null code or 0 returns without throwing, code 1 raises a plain RuntimeException, and
        // any other code raises a BizException with that code, so code 42 comes back as a
        // BizException with code 42.
        if (response.getCode() != null
                && !RESPONSE_OK_CODE.equals(response.getCode())) {
            if (RESPONSE_ERR_CODE.equals(response.getCode())) {
                throw new RuntimeException(response.getError());
            }
            throw new BizException(response.getCode(), response.getError());
        }
    }

}
