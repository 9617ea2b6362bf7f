/*
 * Stroke drawing content that takes its paint color from a keyframe animation and can carry an
 * optional color-filter animation. The constructor hands cap, join and the other stroke values to
 * StrokeContentBase and registers for updates from the color animation. draw applies the current
 * animated values to the shared paint before delegating. addValueCallback lets callers replace the
 * color source, or attach or remove a color filter.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeStroke;

public class LottieStrokeContent extends StrokeContentBase {
    private final com.airbnb.lottie.model.layer.ua2 layer;
    private final String name;
    private final boolean hidden;
    private final KeyframeAnimation<Integer, Integer> opacityAnimation;
    @Nullable
    private KeyframeAnimation<ColorFilter, ColorFilter> colorFilter;

    public LottieStrokeContent(LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.ua2 layer, ShapeStroke stroke) {
        super(lottieDrawable, layer, stroke.£().toPaintCap(), stroke.ª().toPaintJoin(), stroke.º(), stroke.Á(), stroke.Â(), stroke.µ(), stroke.¥());
        this.layer = layer;
        this.name = stroke.À();
        this.hidden = stroke.Ã();
        this.opacityAnimation = stroke.¤().¢();
        // Registers this content as an update listener, so value changes on the animation reach
        // it.
        this.opacityAnimation.addUpdateListener(this);
        layer.Á(this.opacityAnimation);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Hidden strokes return before the paint is touched, so nothing is drawn.
        if (this.hidden) {
            return;
        }
        // On every draw the animation's current int value becomes the paint color, and the color
        // filter, when set, is applied before the base class draws.
        this.paint.setColor(((ColorKeyframeAnimation)this.opacityAnimation).getIntValue());
        if (this.colorFilter != null) {
            this.paint.setColorFilter(this.colorFilter.getValue());
        }
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable PropertyValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // Uses identity comparison, so only the exact PropertyKeys constants get the extra
        // handling here, after the base class has processed the callback.
        if (property == PropertyKeys.STROKE_COLOR) {
            this.opacityAnimation.setValueCallback((PropertyValueCallback<Integer>)callback);
        }
        else if (property == PropertyKeys.COLOR_FILTER) {
            if (this.colorFilter != null) {
                this.layer.Õ(this.colorFilter);
            }
            // A null callback drops the filter animation and clears the filter on the paint.
            if (callback == null) {
                this.colorFilter = null;
                this.paint.setColorFilter(null);
            }
            else {
                (this.colorFilter = new ValueCallbackKeyframeAnimation<ColorFilter, ColorFilter>((PropertyValueCallback<ColorFilter>)callback)).addUpdateListener(this);
                this.layer.Á(this.colorFilter);
            }
        }
    }

    @Override
    public String getName() {
        return this.name;
    }
}
