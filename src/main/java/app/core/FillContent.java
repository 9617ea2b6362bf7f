/*
 * Fills the union of a layer's path contents with an animated colour and opacity on a canvas. The
 * constructor registers colour and opacity animations with the layer and listens to them,
 * setContents collects the paths that follow this fill, and draw and getBounds rebuild the shared
 * path from them under the parent matrix. Each animation update invalidates the drawable so it
 * redraws, and addValueCallback lets callers override colour, opacity or a colour filter.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public class FillContent implements CanvasDrawer, BaseKeyframeAnimation.AnimationListener, ComposedHandler {
    /**
     * Scratch path shared by getBounds and draw; each resets and rebuilds it, so neither keeps the
     * other's result.
     */
    private final Path path = new Path();
    private final Paint fillPaint = new AntiAliasPaint(1);
    private final List<PathContent> paths = new ArrayList<>();
    private final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    private final BaseKeyframeAnimation<Integer, Integer> alphaAnimation;
    private final String name;
    private final boolean hidden;
    private final LottieDrawable lottieDrawable;
    private final BaseLayer layer;
    private @Nullable BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public FillContent(LottieDrawable lottieDrawable, BaseLayer layer, FillData fill) {
        this.layer = layer;
        this.name = fill.getName();
        this.hidden = fill.isHidden();
        this.lottieDrawable = lottieDrawable;
        // Without a colour or an opacity no animations exist and the fill type is left unset; draw
        // then returns at once.
        if (fill.getColor() == null || fill.getOpacity() == null) {
            colorAnimation = null;
            alphaAnimation = null;
            return;
        }

        path.setFillType(fill.getFillType());

        colorAnimation = fill.getColor().createAnimation();
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);

        alphaAnimation = fill.getOpacity().createAnimation();
        alphaAnimation.addUpdateListener(this);
        layer.addAnimation(alphaAnimation);
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only PathContent entries after this fill are kept, appended on each call; contentsBefore
        // is ignored.
        for (int i = 0; i < contentsAfter.size(); i++) {
            Content content = contentsAfter.get(i);
            if (content instanceof PathContent) {
                paths.add((PathContent) content);
            }
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        path.reset();
        for (int i = 0; i < paths.size(); i++) {
            path.addPath(paths.get(i).getPath(), parentMatrix);
        }

        // With exact set to false the bounds come from the path's control points, which can reach
        // past the drawn curve.
        path.computeBounds(outBounds, false);
        // Pad the bounds by one on each side.
        outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden || colorAnimation == null) {
            return;
        }
        LottieTrace.beginSection("FillContent#draw");
        fillPaint.setColor(((IntegerKeyframeAnimation) colorAnimation).getIntValue());
        // Opacity is treated as a percentage and parentAlpha as 0 to 255: parentAlpha 255 with
        // opacity 50 gives 0.5 × 255 = 127.5, truncated to 127, and the clamp keeps the result
        // within 0 to 255.
        int alpha = (int) ((parentAlpha / 255f * alphaAnimation.getValue() / 100) * 255);
        fillPaint.setAlpha(MiscUtils.clamp(alpha, 0, 255));
        // The filter is set only while a colour-filter animation exists; clearing it is handled in
        // addValueCallback.
        if (colorFilterAnimation != null) {
            fillPaint.setColorFilter(colorFilterAnimation.getValue());
        }
        path.reset();
        for (int i = 0; i < paths.size(); i++) {
            path.addPath(paths.get(i).getPath(), parentMatrix);
        }
        canvas.drawPath(path, fillPaint);
        LottieTrace.endSection("FillContent#draw");
    }

    @Override
    public <T> void addValueCallback(
            T property, @Nullable LottieValueCallback<T> callback) {
        if (property == LottieProperties.FILL_COLOR) {
            colorAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperties.OPACITY) {
            alphaAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperties.COLOR_FILTER) {
            // The earlier colour-filter animation is taken off the layer first, so only one such
            // animation stays registered with the layer at a time.
            if (colorFilterAnimation != null) {
                layer.removeAnimation(colorFilterAnimation);
            }

            if (callback == null) {
                colorFilterAnimation = null;
                // draw never resets the filter itself, so without this the paint would keep the
                // last filter after the callback is removed.
                fillPaint.setColorFilter(null);
            } else {
                colorFilterAnimation = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onValueChanged() {
        // Runs for colour, opacity and colour-filter updates alike, since this object listens to
        // all three animations.
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }
}
