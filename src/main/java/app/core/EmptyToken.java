/*
 * One shared instance; the private constructor blocks others.
 */
package app.core;

public final class EmptyToken {
    public static final EmptyToken INSTANCE = new EmptyToken();

    private EmptyToken() {
    }
}
