/*
 * Declares a single no-argument start method with no result.
 */
package app.core;

public interface Startable {
    void start();
}
