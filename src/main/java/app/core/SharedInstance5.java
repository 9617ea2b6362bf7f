/*
 * Single shared Factory2; the private constructor keeps other classes from creating more.
 */
package app.core;

public final class SharedInstance5 implements Factory2 {
    public static final SharedInstance5 INSTANCE = new SharedInstance5();

    private SharedInstance5() {}
}
