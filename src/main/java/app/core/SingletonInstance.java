/*
 * Provides one shared Factory2 instance; the private constructor prevents creating others.
 */
package app.core;

public final class SingletonInstance implements Factory2 {
    public static final SingletonInstance instance = new SingletonInstance();

    private SingletonInstance() {
    }
}
