package org.apache.cayenne;

/**
 * An unchecked failure of the persistence stack or of the remote service.
 */
public class CayenneRuntimeException extends RuntimeException {

    public CayenneRuntimeException(String message) {
        super(message);
    }

    /**
     * Keeps the cause, so the underlying failure stays in the stack trace.
     */
    public CayenneRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
