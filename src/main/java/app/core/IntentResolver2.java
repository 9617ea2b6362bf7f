/*
 * Resolves an intent to a ResolveResult; implementations may return null.
 */
package app.core;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IntentResolver2 {

    @Nullable
    ResolveResult resolve(@NonNull Intent intent);
}
