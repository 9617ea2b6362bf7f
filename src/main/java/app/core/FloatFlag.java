/*
 * Reads and writes a float-valued ConfigFlag. A Bundle is checked under the flag name with a fixed
 * prefix, while SharedPreferences and JSON use the bare name, and each read falls back to the
 * flag's default when the key is missing.
 */
package app.core;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

/** Float flag specialization. */
final class FloatFlag extends ConfigFlag {

  FloatFlag(int type, String name, Float defaultValue) {
    super(1, name, defaultValue, null);
  }

  @Override
  public final Object fromBundle(Bundle bundle) {
    if (bundle.containsKey("com.google.android.gms.ads.flag.".concat(getName()))) {
      return bundle.getFloat("com.google.android.gms.ads.flag.".concat(getName()));
    }
    return (Float) getDefaultValue();
  }

  @Override
  public final Object fromPreferences(SharedPreferences preferences) {
    return preferences.getFloat(getName(), (Float) getDefaultValue());
  }

  @Override
  public final Object fromJson(JSONObject json) {
    // JSON numbers are read as double and then narrowed to float.
    return (float) json.optDouble(getName(), ((Float) getDefaultValue()).floatValue());
  }

  @Override
  public final void writeToEditor(SharedPreferences.Editor editor, Object value) {
    editor.putFloat(getName(), (Float) value);
  }
}
