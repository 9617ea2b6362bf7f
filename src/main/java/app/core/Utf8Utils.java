/*
 * Encodes strings as UTF-8 bytes, returning null for null, and reads the system line separator
 * once at class load.
 */
package app.core;

import java.nio.charset.StandardCharsets;

public class Utf8Utils {

    public static byte[] encode(String data) {
        if (data == null) {
            return null;
        }
        return data.getBytes(StandardCharsets.UTF_8);
    }

    public static final String LINE_SEPARATOR;

    static {
        LINE_SEPARATOR = System.getProperty("line.separator");
    }
}
