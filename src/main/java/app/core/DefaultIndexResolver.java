/*
 * Resolver that ignores both arguments and always returns -1.
 */
package app.core;

public class DefaultIndexResolver {
    public static int resolve(String name, Object value) {
        return -1;
    }
}
