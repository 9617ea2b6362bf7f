package app.core;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target for loads that are not shown in a view directly: subclasses get the loaded resource
 * with its transition (as a ResourceReadyListener). Clearing the load does nothing unless a
 * subclass overrides onLoadCleared.
 */
public abstract class ImageTarget3<T> extends CustomTarget<T> {

    public ImageTarget3() {
        super();
    }

    /** Loads at the given size in pixels instead of the original size. */
    public ImageTarget3(int width, int height) {
        super(width, height);
    }

    public abstract void onResourceReady(@NonNull T resource, @Nullable ResourceReadyListener<? super T> transition);

    @Override
    public final void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
        onResourceReady(resource, transition == null ? null : toListener(transition));
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    private static <R> ResourceReadyListener<R> toListener(Transition<? super R> transition) {
        return (resource, target) -> transition.transition(resource, new Transition.ViewAdapter() {
            @Override
            public View getView() {
                return null;
            }

            @Nullable
            @Override
            public Drawable getCurrentDrawable() {
                return target.getPlaceholder();
            }

            @Override
            public void setDrawable(Drawable drawable) {
                target.setPlaceholder(drawable);
            }
        });
    }
}
