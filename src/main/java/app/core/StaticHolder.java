/*
 * Final class with no members and a package-private constructor.
 */
package app.core;

public final class StaticHolder {
    StaticHolder() {
    }
}
