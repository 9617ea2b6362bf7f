package app.core;

/**
 * Holds the single shared instance of an empty Factory2; the private constructor prevents others.
 */
public final class SingletonEmpty implements Factory2 {

    public static final SingletonEmpty INSTANCE = new SingletonEmpty();

    private SingletonEmpty() {
    }
}
