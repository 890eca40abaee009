/*
 * Shared result codes and texts for Responses: code 0 marks success and code 1 a generic server
 * failure.
 */
package dev.solbevik.veronica.commons.web;

final class Constants {

    /**
     * 响应结果码：请求成功
     */
    static final Integer RESPONSE_OK_CODE = 0;

    /**
     * 响应结果信息：请求成功
     */
    static final String RESPONSE_OK_MSG = "请求成功";

    /**
     * 响应结果码：请求失败，服务器异常
     */
    static final Integer RESPONSE_ERR_CODE = 1;

    /**
     * 响应结果信息：请求失败，服务器异常
     */
    static final String RESPONSE_ERR_MSG = "服务器异常";

    private Constants() {
    }

}
