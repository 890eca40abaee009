/*
 * Unchecked business exception that carries an optional numeric code beside its message. The
 * public constructors take a bare message, leaving the code null, or a BizError. Responses uses
 * the package-private code-taking constructors.
 */
package dev.solbevik.veronica.commons.web;

/**
 * 业务运行时异常。
 */
@SuppressWarnings("unused")
public class BizException extends RuntimeException {

    private static final long serialVersionUID = -4819312161579481385L;

    /**
     * Null when built from a message alone; Responses.ofError then falls back to code 1.
     */
    private final Integer code;

    public BizException(String message) {
        this(null, message);
    }

    public BizException(String message, Throwable throwable) {
        this(null, message, throwable);
    }

    public BizException(BizError error) {
        this(error.getCode(), error.getMessage());
    }

    public BizException(BizError error, Throwable throwable) {
        this(error.getCode(), error.getMessage(), throwable);
    }

    BizException(Integer code, String message) {
        super(message);
        this.code = code;
    }

    BizException(Integer code, String message, Throwable throwable) {
        super(message, throwable);
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
