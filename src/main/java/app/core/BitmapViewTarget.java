package app.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A target implementation that updates a view.
 */
public class BitmapViewTarget extends ImageTarget2<Bitmap> {
    /**
     * Constructor that takes the view to update.
     *
     * @param view The view.
     */
    public BitmapViewTarget(ImageView view) {
        super(view);
    }

    /**
     * Hands the loaded bitmap straight to the wrapped ImageView, replacing whatever it showed
     * before.
     */
    @Override
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
    }
}
