package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class HybridConfigPrefs {
    public static long getLong(Context context, String key, long defaultValue) {
        // Both getters read the same "hybrid_configuration" file. The default is
        // returned when the key is absent.
        SharedPreferences hybridConfigPreferences = context.getSharedPreferences("hybrid_configuration", Context.MODE_PRIVATE);
        return hybridConfigPreferences.getLong(key, defaultValue);
    }

    public static Set<String> getStringSet(Context context, String key, Set<String> defaultValue) {
        SharedPreferences hybridConfigPreferences = context.getSharedPreferences("hybrid_configuration", Context.MODE_PRIVATE);
        // The returned set must not be modified in place.
        return hybridConfigPreferences.getStringSet(key, defaultValue);
    }
}
