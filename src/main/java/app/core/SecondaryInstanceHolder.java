/*
 * Holds one SecondaryInstance created when the class initializes; every call returns that same
 * instance.
 */
package app.core;

final class SecondaryInstanceHolder {
    private static final SecondaryInstance INSTANCE = new SecondaryInstance();

    static SecondaryInstance getInstance() {
        return INSTANCE;
    }
}
