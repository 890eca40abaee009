package dev.solbevik.veronica.commons.web;

/**
 * 业务异常错误信息接口。
 */
public interface BizError {

    /**
     * 获取错误码。
     */
    Integer getCode();

    /**
     * 获取错误描述。
     */
    String getMessage();

}
