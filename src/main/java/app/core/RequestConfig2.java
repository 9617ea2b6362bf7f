/*
 * Holds an immutable AutoValue record of a Context, a primary and a secondary DataSource3, and a
 * non-null tag; create builds the generated subclass.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class RequestConfig2 {
    public abstract Context getContext();

    public abstract DataSource3 getPrimary();

    public abstract DataSource3 getSecondary();

    @NonNull
    public abstract String getTag();

    public static RequestConfig2 create(Context context, final DataSource3 primary,
                                        final DataSource3 secondary, String tag) {
        return new AutoValueRequestConfig(context, primary, secondary, tag);
    }
}
