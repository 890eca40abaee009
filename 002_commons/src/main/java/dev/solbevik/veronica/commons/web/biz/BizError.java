package dev.solbevik.veronica.commons.web.biz;

/**
 * 业务异常契约,用于构造 {@link BizException}。
 */
public interface BizError {

    /**
     * 获取异常编码。
     * 针对不同的业务异常,可以设计一套异常编码来区分,用于本框架在构造服务器响应时使用。
     */
    Integer getCode();

    /**
     * 获取异常消息。
     */
    String getMessage();

}
