/*
 * Holds the codes and default texts that Responses uses for success and for generic failure.
 */
package dev.solbevik.veronica.commons.web.biz;

/**
 * {@link Responses} 用到的常量。
 */
final class Constants {

    static final Integer RESPONSE_OK_CODE = 0;
    static final String RESPONSE_OK_MSG = "请求成功";
    static final Integer RESPONSE_ERR_CODE = 1;
    static final String RESPONSE_ERR_MSG = "服务器异常";

    private Constants() {}
}
