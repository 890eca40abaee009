/*
 * Business errors for the example. NAME_BLANK's code 40001 and its text are what /hello returns as
 * code and error when the name is blank.
 */
package dev.solbevik.veronica.example;

import dev.solbevik.veronica.commons.web.BizError;

/**
 * The example's business errors.
 */
public enum ExampleError implements BizError {

    NAME_BLANK(40001, "name must not be blank");

    private final Integer code;

    private final String message;

    ExampleError(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
