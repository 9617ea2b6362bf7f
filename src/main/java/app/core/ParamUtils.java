package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/** The client parameters added to the app's web page links. */
public class ParamUtils {
    /** Put before each client parameter name; the pages read the bare names. */
    public static final String PREFIX = "";

    /** An insertion-ordered map, so the parameters keep the order they were added in. */
    public static Map<String, String> newMap(int expectedSize) {
        return new LinkedHashMap<>(Math.max(4, expectedSize * 2));
    }
}
