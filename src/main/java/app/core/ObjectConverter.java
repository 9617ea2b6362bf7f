package app.core;

import com.google.gson.Gson;

/**
 * Turns a loosely typed value (a map or list parsed from JSON, or another bean) into the bean class
 * that describes the same JSON: the value is written to a JSON tree and read back as the class.
 * Null stays null, a value that already is of the class is returned as is, and a value that does
 * not fit the class gives null.
 */
public final class ObjectConverter {
    private static final Gson GSON = new Gson();

    private ObjectConverter() {
    }

    public static <T> T convert(Object source, Class<T> type) {
        if (source == null) {
            return null;
        }
        if (type.isInstance(source)) {
            return type.cast(source);
        }
        try {
            return GSON.fromJson(GSON.toJsonTree(source), type);
        } catch (RuntimeException e) {
            AppLog.logThrowable(e);
            return null;
        }
    }
}
