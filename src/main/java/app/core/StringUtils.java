/*
 * Null-safe empty check: null or a zero-length sequence counts as empty.
 */
package app.core;

final class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
