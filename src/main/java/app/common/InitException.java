/*
 * Unchecked exception for initialization failures; with a non-null cause the message becomes
 * "Exception while initializing <message>: <cause>", otherwise the message alone.
 */
package app.common;

public class InitException extends RuntimeException {

    Throwable cause;

    public InitException(String message, Throwable cause) {
        super(cause == null ? message : new StringBuffer().append("Exception while initializing ").append(message).append(": ").append(cause).toString());
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return this.cause;
    }
}
