/*
 * Unchecked exception that carries an optional numeric code with its message. The public
 * constructors either leave the code null or copy the code and message from a BizError, while the
 * package-private constructors set both directly.
 */
package dev.solbevik.veronica.commons.web.biz;

/**
 * 业务异常。
 */
public class BizException extends RuntimeException {

    private static final long serialVersionUID = -4819312161579481385L;

    /**
     * This is null when the exception is built from a plain message, and Responses.ofError then
     * substitutes the generic error code 1.
     */
    private final Integer code;

    public BizException(String message) {
        this(null, message);
    }

    public BizException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public BizException(BizError error) {
        this(error.getCode(), error.getMessage());
    }

    public BizException(BizError error, Throwable cause) {
        this(error.getCode(), error.getMessage(), cause);
    }

    BizException(Integer code, String message) {
        super(message);
        this.code = code;
    }

    BizException(Integer code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

}
