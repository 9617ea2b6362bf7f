/*
 * Captures a Throwable's class name, localized message and converted stack trace. It builds the
 * same record for each cause in turn, so the chain ends with a null cause field.
 */
package app.core;

public class ExceptionInfo {

    public final String className;

    public final StackTraceElement[] stackTrace;

    public final String message;

    public final ExceptionInfo cause;

    public ExceptionInfo(Throwable throwable, StackTraceConverter stackTraceConverter) {
        this.message = throwable.getLocalizedMessage();
        this.className = throwable.getClass().getName();
        this.stackTrace = stackTraceConverter.convert(throwable.getStackTrace());
        Throwable cause = throwable.getCause();
        this.cause = cause != null ? new ExceptionInfo(cause, stackTraceConverter) : null;
    }

}
