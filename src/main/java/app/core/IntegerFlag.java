/*
 * Integer-valued configuration flag that reads its value from a Bundle, a JSONObject or
 * SharedPreferences, falling back to the default held by ConfigFlag, and writes it through a
 * SharedPreferences editor.
 */
package app.core;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

final class IntegerFlag extends ConfigFlag {

    IntegerFlag(int i, String str, Integer num) {
        super(1, str, num, null);
    }

    @Override
    public final Object fromBundle(Bundle bundle) {
        // The bundle key is the fixed prefix plus the flag name, so a flag named x is looked up as
        // com.google.android.gms.ads.flag.x; when that key is absent the default is returned.
        String key = "com.google.android.gms.ads.flag.";
        String name = getName();
        String fullKey = key.concat(name);
        if (bundle.containsKey(fullKey)) {
            key = "com.google.android.gms.ads.flag.";
            name = getName();
            fullKey = key.concat(name);
            return bundle.getInt(fullKey);
        } else {
            Object defaultValue = getDefaultValue();
            return (Integer) defaultValue;
        }
    }

    @Override
    public final Object fromJson(JSONObject jSONObject) {
        String flagName = getName();
        Object defaultValue = getDefaultValue();
        // The default is unboxed to int here and in fromPrefs, so it must be a non-null Integer.
        int fallback = (Integer) defaultValue;
        return jSONObject.optInt(flagName, fallback);
    }

    @Override
    public final Object fromPrefs(SharedPreferences sharedPreferences) {
        String flagName = getName();
        Object defaultValue = getDefaultValue();
        int fallback = (Integer) defaultValue;
        return sharedPreferences.getInt(flagName, fallback);
    }

    @Override
    public final void writeToEditor(SharedPreferences.Editor editor, Object value) {
        // Only puts the value into the editor; applying or committing is left to the caller.
        Integer intValue = (Integer) value;
        String name = getName();
        editor.putInt(name, (int) intValue);
    }
}
