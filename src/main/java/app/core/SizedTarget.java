package app.core;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;

/**
 * A Glide target of a fixed size whose image is used off the screen (the new-songs notification's icon): it gets
 * the image when it is ready; a load that fails is cleared (onLoadCleared), so its user goes on without an image.
 */
public abstract class SizedTarget<T> extends CustomTarget<T> {
    protected SizedTarget(int width, int height) {
        super(width, height);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        onLoadCleared(errorDrawable);
    }
}
