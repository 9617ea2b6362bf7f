package app.core;

public final class TimeUtil {
	public static int toSeconds(int i) {
		// -1 is passed through unchanged
		if (i == -1) {
			return -1;
		}
		// Integer division truncates, so 1999 gives 1 and -1500 gives -1.
		return i / 1000;
	}
}
