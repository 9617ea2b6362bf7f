/*
 * Wraps a drawable as a resource. get hands out a new drawable from the constant state when there
 * is one, so callers do not share mutable drawable state, and otherwise returns the same instance.
 * initialize asks the bitmap, or a GIF's first frame, to prepare for drawing before it is first
 * drawn.
 */
package app.core;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public abstract class DrawableResource2<T extends Drawable> implements Resource<T>, Initializable {
    protected final T drawable;

    public DrawableResource2(T drawable) {
        this.drawable = (T) NullChecks.checkNotNull(drawable);
    }

    @Override
    @NonNull
    public final T get() {
        // A drawable with no constant state cannot be duplicated, so the wrapped instance itself
        // is returned.
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        return constantState == null ? this.drawable : (T) constantState.newDrawable();
    }

    @Override
    public void initialize() {
        Drawable drawable = this.drawable;
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
        }
    }
}
