/*
 * Holds a single instance in INSTANCE; the private constructor means no other class can call it.
 */
package app.core;

public final class SharedInstance2 {
    public static final SharedInstance2 INSTANCE = new SharedInstance2();

    private SharedInstance2() {
    }
}
