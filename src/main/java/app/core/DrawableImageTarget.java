/*
 * Image target that shows a Drawable by setting it straight on the wrapped ImageView; a null
 * drawable clears the image.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class DrawableImageTarget extends ImageTarget2<Drawable> {
    public DrawableImageTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    protected void showDrawable(@Nullable Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
