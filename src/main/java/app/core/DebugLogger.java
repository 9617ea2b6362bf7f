package app.core;

public final class DebugLogger extends AdLog {

	public static void logLongMessage(String message) {
		// Only messages over 4000 characters are split, and only when verbose logging is on.
		if (isLoggable() && message != null && message.length() > 4000) {
			// the chunks are walked through but not written anywhere
			for (String string : (Iterable<String>) splitter.split(message)) {
			}
		}
	}

	public static boolean isLoggable() {
		return AdLog.isLoggable(2) && (Boolean) GadsLogFlags.verbose.get();
	}

	public static void logThrowable(String str, Throwable th) {
		isLoggable();
	}

}
