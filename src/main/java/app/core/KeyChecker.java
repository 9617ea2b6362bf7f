/*
 * Single-method contract that reports whether a given string key is present.
 */
package app.core;

public interface KeyChecker {

    boolean hasKey(String key);
}
