/*
 * Provides one process-wide ContextHelper, created on the first request from the application
 * context when one exists, otherwise from the given context.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.VisibleForTesting;

@KeepForSdk
public class SharedHelper {
    private static SharedHelper INSTANCE = new SharedHelper();
    @Nullable
    private ContextHelper helper = null;

    @NonNull
    @KeepForSdk
    public static ContextHelper get(@NonNull Context context) {
        return INSTANCE.getOrCreate(context);
    }

    @NonNull
    @VisibleForTesting
    public final synchronized ContextHelper getOrCreate(@NonNull Context context) {
        // The synchronized check-then-create makes concurrent first callers share one helper.
        // Later calls ignore their context argument and return that first helper.
        if (this.helper == null) {
            if (context.getApplicationContext() != null) {
                context = context.getApplicationContext();
            }
            this.helper = new ContextHelper(context);
        }
        return this.helper;
    }
}
