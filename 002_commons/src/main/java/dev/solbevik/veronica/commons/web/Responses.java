/*
 * Builds BizResponse values and turns a failed one back into an exception. Success responses carry
 * code 0 with text in the message slot. Failure responses leave message and data null and put
 * their text in the fourth, error, slot.
 */
package dev.solbevik.veronica.commons.web;

/**
 * HTTP 请求响应结果工具类，供各处统一构造 {@link BizResponse}。
 */
@SuppressWarnings("unused")
public final class Responses {

    private Responses() {
    }

    /**
     * 空数据的请求成功响应。
     */
    public static <T> BizResponse<T> empty() {
        return new BizResponse<>(Constants.RESPONSE_OK_CODE, Constants.RESPONSE_OK_MSG, null, null);
    }

    /**
     * 带数据的请求成功响应。
     */
    public static <T> BizResponse<T> of(T data) {
        return new BizResponse<>(Constants.RESPONSE_OK_CODE, Constants.RESPONSE_OK_MSG, data, null);
    }

    /**
     * 带提示信息的请求成功响应。
     */
    public static <T> BizResponse<T> of(String message) {
        // A String argument binds to this overload rather than of(T), so a plain string becomes
        // the message, not the data.
        return new BizResponse<>(Constants.RESPONSE_OK_CODE, message, null, null);
    }

    /**
     * 请求失败响应，服务器异常。
     */
    public static <T> BizResponse<T> ofError() {
        return new BizResponse<>(Constants.RESPONSE_ERR_CODE, null, null, Constants.RESPONSE_ERR_MSG);
    }

    /**
     * 请求失败响应，服务器异常。
     */
    public static <T> BizResponse<T> ofError(String error) {
        return new BizResponse<>(Constants.RESPONSE_ERR_CODE, null, null, error);
    }

    /**
     * 请求失败响应，根据异常信息构造。
     */
    public static <T> BizResponse<T> ofError(BizException exception) {
        // Exceptions built from a message alone have no code, so they are reported with the
        // generic code 1.
        final Integer code = exception.getCode() != null ? exception.getCode() : Constants.RESPONSE_ERR_CODE;
        final String error = exception.getMessage();
        return new BizResponse<>(code, null, null, error);
    }

    /**
     * 如果响应状态码标识为失败则抛出异常，否则继续执行当前方法。
     *
     * @param response 待检查的响应
     */
    public static <T> void throwExceptionIfPresent(BizResponse<T> response) {
        // A null code counts as success, like 0. Code 1 becomes a plain RuntimeException; any
        // other code, e.g. 1001, becomes a BizException that keeps that code. Both carry
        // getError() as their message, and a null response throws NullPointerException.
        if (response.getCode() == null || Constants.RESPONSE_OK_CODE.equals(response.getCode())) {
            // 条件为真则说明业务执行处理成功，继续往下执行
        } else if (Constants.RESPONSE_ERR_CODE.equals(response.getCode())) {
            // 服务器异常，抛出运行时异常
            throw new RuntimeException(response.getError());
        } else {
            // 其他错误码：抛出对应的自定义运行时异常
            throw new BizException(response.getCode(), response.getError());
        }
    }

}
