/*
 * Holds a context, a list of ad request configs, a Bundle and optional AdSize3 extras, all fixed
 * at construction. The constructor stores the references it is given, so the list and Bundle are
 * shared with the caller rather than copied.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class ConfigBundle2 {

    private final Context context;
    private final List configs;
    private final Bundle bundle;
    @Nullable
    private final AdSize3 mediationExtras;

    public ConfigBundle2(@NonNull Context context, @NonNull List<AdRequestConfig> configs, @NonNull Bundle bundle, @Nullable AdSize3 mediationExtras) {
        this.context = context;
        this.configs = configs;
        this.bundle = bundle;
        this.mediationExtras = mediationExtras;
    }
}
