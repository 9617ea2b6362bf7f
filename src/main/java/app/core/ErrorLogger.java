/*
 * Receives error reports either as a plain message or as a Throwable.
 */
package app.core;

public interface ErrorLogger
{
    void log(String message);

    void log(Throwable throwable);
}
