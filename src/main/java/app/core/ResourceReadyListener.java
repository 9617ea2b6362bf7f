/*
 * Callback that receives a loaded resource along with a Target2, which holds a placeholder
 * Drawable that may be null.
 */
package app.core;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface ResourceReadyListener<R> {


    boolean onResourceReady(R resource ,Target2 target2);

    public interface Target2 {
        void setPlaceholder(Drawable drawable);

        @Nullable
        Drawable getPlaceholder();
    }
}
