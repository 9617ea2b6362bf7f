/*
 * Static logging entry points with empty bodies, so every call records nothing and its arguments
 * are ignored.
 */
package app.core;

public final class Logger6 {
    public static void log(String message) {
    }

    public static void logWithArgs(String message, Object arg1, Object arg2, Object arg3) {
    }

    public static void logWithArg(String message, Object arg) {
    }

    public static void clear() {
    }
}
