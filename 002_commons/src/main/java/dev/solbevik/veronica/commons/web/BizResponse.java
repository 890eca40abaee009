/*
 * Uniform body returned by the web layer. The code, message, data and error fields are fixed at
 * construction. The path and timestamp fields stay mutable so that they can be filled in after the
 * response is built.
 */
package dev.solbevik.veronica.commons.web;

/**
 * HTTP 请求统一响应结果，由 {@link Responses} 构造。
 *
 * @param <T> 响应数据类型
 */
public class BizResponse<T> {

    /**
     * 响应结果码：0 成功，1 服务器异常，其他为业务错误码
     */
    private final Integer code;

    /**
     * 响应提示信息
     */
    private final String message;

    /**
     * 响应数据
     */
    private final T data;

    /**
     * 错误信息
     */
    private final String error;

    /**
     * 请求路径
     */
    private String path;

    /**
     * 响应时间
     */
    private String timestamp;

    /**
     * The four fixed values are set only here. Path and timestamp start as null and stay null
     * until their setters run.
     */
    public BizResponse(Integer code, String message, T data, String error) {
        this.code = code;
        this.message = message;
        this.data = data;
        this.error = error;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
