/*
 * Abstract value type with index, text, window token, gravity, volume, enabled and flag getters.
 * newBuilder returns a builder preset with gravity 8388691, volume -1.0, index 0 and enabled
 * false, and sets no text, window token or flags.
 */
package app.core;

import android.os.IBinder;

import androidx.annotation.Nullable;

public abstract class TextStyle {

    public abstract int getIndex();

    @Nullable
    public abstract String getDescription();

    @Nullable
    public abstract String getSubtitle();

    @Nullable
    public abstract String getTitle();

    public abstract IBinder getWindowToken();

    public abstract int getGravity();

    public abstract float getVolume();

    public abstract boolean isEnabled();

    public abstract int getFlags();

    public static PlayerConfigBuilder newBuilder() {
        PlayerConfigBuilderImpl builder = new PlayerConfigBuilderImpl();
        builder.setGravity(8388691);
        builder.setVolume(-1.0f);
        builder.setIndex(0);
        builder.setEnabled(false);
        return builder;
    }
}
