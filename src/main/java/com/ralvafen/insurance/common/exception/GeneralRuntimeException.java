/*
 * Unchecked exception thrown by Assert for failed checks; its four constructors pass message and
 * cause on to RuntimeException and add no state.
 */
package com.ralvafen.insurance.common.exception;

/**
 * Unchecked failure of the insurance services.
 */
public class GeneralRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public GeneralRuntimeException() {
        super();
    }

    public GeneralRuntimeException(String message) {
        super(message);
    }

    public GeneralRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public GeneralRuntimeException(Throwable cause) {
        super(cause);
    }
}
