/*
 * Helpers for WebVTT parsing: checking the header line and turning percentages and timestamps into
 * numbers.
 */
package app.core;

import com.google.android.exoplayer2.ParserException;

import java.util.regex.Pattern;

public final class WebvttParserUtil {
    private static final Pattern NOTE_PATTERN = Pattern.compile("^NOTE([ \t].*)?$");

    /**
     * Consumes one line from reader whatever the result.
     */
    public static boolean isWebvttHeader(ByteArrayReader reader) {
        String firstLine = reader.readLine();
        return firstLine != null && firstLine.startsWith("WEBVTT");
    }

    public static float parsePercentage(String str) throws NumberFormatException {
        // Example: "50%" gives 0.5; a string of just "%" makes parseFloat throw
        // NumberFormatException.
        if (!str.endsWith("%")) {
            throw new NumberFormatException("Percentages must end with %");
        }
        float percent = Float.parseFloat(str.substring(0, str.length() - 1));
        return percent / 100.0f;
    }

    /**
     * Example "01:02.500": seconds build up as 0*60+1=1, then 1*60+2=62, giving 62000 ms; adding
     * 500 gives 62500 ms, returned as 62500000 microseconds.
     */
    public static long parseTimestampUs(String timestamp) throws NumberFormatException {
        String[] parts = ByteUtils.splitRegex(timestamp, "\\.");
        String[] time = ByteUtils.split(parts[0], ":");
        long totalSeconds = 0;
        for (String s : time) {
            totalSeconds = (totalSeconds * 60) + Long.parseLong(s);
        }
        long result = totalSeconds * 1000;
        if (parts.length == 2) {
            result += Long.parseLong(parts[1]);
        }
        return result * 1000;
    }

    public static void checkWebvttHeader(ByteArrayReader reader) throws ParserException {
        int startPos = reader.getPosition();
        if (!isWebvttHeader(reader)) {
            // The position is restored so the error message repeats the same first line that
            // failed the check.
            reader.setPosition(startPos);
            throw ParserException.createForMalformedContainer("Expected WEBVTT. Got " + reader.readLine(), null);
        }
    }
}
