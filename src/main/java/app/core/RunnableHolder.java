/*
 * Mutable holder for one Runnable that code can set or replace later.
 */
package app.core;

public final class RunnableHolder {
    public Runnable runnable;
}
