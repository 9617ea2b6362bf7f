package app.core;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Utility class for JSON serialization and deserialization using Gson.
 * Lazily creates a shared Gson instance that uses lower-case field names with underscores.
 */
public class JsonUtils {

    /**
     * Null until the first getGson call creates it.
     */
    private static volatile Gson gson;

    /**
     * Converts a JsonElement to Java object of specified type.
     * Catches and reports any exceptions during conversion.
     *
     * @param element The JSON element to convert
     * @param classOfT The class of the desired object type
     * @param <T> The type of the desired object
     * @return An object of type T from the JSON, or null if conversion fails
     */
    public static <T> T fromJsonElement(JsonElement element, Class<T> classOfT) {
        try {
            // Any exception yields null, so null covers both a failed conversion and a JSON null.
            return getGson().fromJson(element, classOfT);
        } catch (Exception e) {
            AppLog.reportCaught(e);
            return null;
        }
    }

    /**
     * Converts a JSON string to Java object safely.
     * Option to suppress exception reporting.
     *
     * @param json The JSON string to convert
     * @param type The type of the desired object
     * @param silent Whether to skip reporting conversion exceptions
     * @param <T> The type of the desired object
     * @return Parsed object, or null on error
     */
    public static <T> T fromJsonSafely(String json, Type type, boolean silent) {
        try {
            return getGson().fromJson(json, type);
        } catch (Exception e) {
            // Set silent to skip reporting when a parse failure is expected.
            if (!silent) {
                AppLog.reportCaught(e);
            }
            return null;
        }
    }

    /**
     * Returns the shared Gson instance, creating it on first use.
     *
     * @return Configured Gson instance
     */
    public static Gson getGson() {
        // The lock is only taken while the instance is unset. The inner check stops a second
        // thread that was waiting from building another one.
        if (gson == null) {
            synchronized (JsonUtils.class) {
                if (gson == null) {
                    // Field userName maps to the JSON key user_name and back.
                    gson = new GsonBuilder()
                            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                            .create();
                }
            }
        }
        return gson;
    }

    /**
     * Converts a JSON string to Java object.
     * Implements default exception reporting behavior.
     *
     * @param json The JSON string to convert
     * @param type The type of the desired object
     * @param <T> The type of the desired object
     * @return Parsed object, or null on error
     */
    public static <T> T fromJson(String json, Type type) {
        // Always reports failures.
        return fromJsonSafely(json, type, false);
    }

    public static String toJson2(Object value) {
        // Uses GsonHolder's instance, not the one from getGson.
        return GsonHolder.get().toJson(value);
    }
}
