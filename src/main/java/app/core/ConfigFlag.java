/*
 * Abstract typed configuration flag that holds an id, a name and a default, with subclasses
 * supplying how values are read from JSON, Bundles and SharedPreferences and written back.
 * Building any flag registers it with the shared ServiceHolder3 instance, and getValue looks the
 * current value up in the shared settings instead of keeping it. The static factories pick the
 * concrete subclass by value type.
 */
package app.core;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * A typed configuration flag that can be read from JSON, a Bundle or SharedPreferences.
 */
public abstract class ConfigFlag {

    private final int flagId;
    private final String name;
    private final Object defaultValue;

    protected abstract Object readFromJson(JSONObject rcJson);

    public abstract Object readFromBundle(Bundle bundle);

    protected abstract Object readFromPreferences(SharedPreferences preferences);

    public abstract void writeToPreferences(SharedPreferences.Editor editor, Object value);

    /**
     * Registration runs inside the constructor, so every flag, including those from the factories,
     * is registered before the caller gets it.
     */
    ConfigFlag(int flagId, String name, Object defaultValue, ConfigFlagTag tag) {
        this.flagId = flagId;
        this.name = name;
        this.defaultValue = defaultValue;
        ServiceHolder3.getInstance().registerFlag(this);
    }

    public static ConfigFlag createBooleanFlag(int flagIdRc, String name, Boolean defaultValue) {
        return new BooleanConfigFlag(flagIdRc, name, defaultValue);
    }

    // Always creates the fixed experiment id flag; the arguments are not used.
    public static ConfigFlag createExperimentFlag(int experimentId, String name) {
        // The flag from createStringFlag has already been registered by its constructor, and it is
        // then also passed to addFlag.
        ConfigFlag flag = ConfigFlag.createStringFlag(
                1, "gads:sdk_core_constants:experiment_id", null);
        ServiceHolder3.getInstance().addFlag(flag);
        return flag;
    }

    public static ConfigFlag createFloatFlag(int flagIdRc, String name, float defaultValue) {
        // The float, int, long and string factories pass the fixed id 1 and do not use flagIdRc;
        // only createBooleanFlag passes its id argument on.
        return new FloatConfigFlag(1, name, defaultValue);
    }

    public static ConfigFlag createIntFlag(int flagIdRc, String name, int defaultValue) {
        return new IntConfigFlag(1, name, defaultValue);
    }

    public static ConfigFlag createLongFlag(int flagIdRc, String name, long defaultValue) {
        return new LongConfigFlag(1, name, defaultValue);
    }

    public static ConfigFlag createStringFlag(int flagIdRc, String name, String defaultValue) {
        return new StringConfigFlag(1, name, defaultValue);
    }

    public final int getFlagId() {
        return flagId;
    }

    /**
     * Looked up in the shared settings on each call; this object does not cache the value.
     */
    public final Object getValue() {
        return ServiceHolder3.getSettings().getValue(this);
    }

    public final Object getDefaultValue() {
        return defaultValue;
    }

    public final String getName() {
        return name;
    }
}
