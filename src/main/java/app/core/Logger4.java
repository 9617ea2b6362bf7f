/*
 * Static facade that forwards debug, info, warn and error calls to one shared DebugLogger2, a
 * DefaultDebugLogger created when the class loads.
 */
package app.core;

public class Logger4 {
    private static DebugLogger2 logger = new DefaultDebugLogger();

    public static void debug(String message) {
        logger.debug(message);
    }

    public static void error(String message, Throwable throwable) {
        logger.error(message, throwable);
    }

    public static void info(String message) {
        logger.info(message);
    }

    public static void warn(String message, Throwable throwable) {
        logger.warn(message, throwable);
    }
}
