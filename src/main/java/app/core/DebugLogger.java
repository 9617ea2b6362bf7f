package app.core;

import android.os.Bundle;

import java.util.List;

/**
 * Logcat logging of the playback process and its callers (Logger2), under the names these
 * callers use. (The name stood for an ads-SDK log helper, which is not built.)
 */
public final class DebugLogger {
	private DebugLogger() {
	}

	public static void log(String tag, String message) {
		Logger2.log(tag, message);
	}

	/** The message followed by the extras it carries. */
	public static void log(String tag, String message, Bundle extras) {
		Logger2.log(tag, message + extras);
	}

	public static void logInfo(String tag, String message) {
		Logger2.logInfo(tag, message);
	}

	public static void logWithList(String tag, String message, List<?> list) {
		Logger2.log(tag, message + list);
	}
}
