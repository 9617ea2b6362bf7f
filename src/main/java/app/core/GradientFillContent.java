/*
 * Lottie content that fills the combined paths of its sibling shapes with a linear or radial
 * gradient. Start point, end point, colors and opacity are keyframe animations registered with the
 * layer. Their updates invalidate the drawable so it redraws. Each draw rebuilds the path under
 * the parent matrix and picks a gradient shader cached by rounded animation progress. It then
 * applies an optional color filter and the combined alpha. Value callbacks can override the
 * opacity, the color filter or the gradient colors at run time.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public class GradientFillContent
        implements CanvasDrawer,
        BaseKeyframeAnimation.AnimationListener,
        ComposedHandler {
    private final BaseLayer layer;
    @NonNull
    private final String name;
    private final boolean hidden;
    /**
     * Shaders are keyed by getGradientHash, so frames whose rounded progress matches reuse one
     * shader instead of allocating a new one.
     */
    private final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray();
    private final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray();
    private final Path path = new Path();
    private final Paint paint = new LottiePaint(1);
    private final RectF bounds = new RectF();
    private final List<PathContent> paths = new ArrayList();
    private final GradientType gradientType;
    private final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
    private final BaseKeyframeAnimation<GradientColor, GradientColor> gradientColorAnimation;
    private final BaseKeyframeAnimation<PointF, PointF> startPointAnimation;
    private final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;
    @Nullable
    private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    @Nullable
    private ValueCallbackKeyframeAnimation gradientCallbackAnimation;
    private final LottieDrawable lottieDrawable;
    /**
     * Number of progress buckets per animation used by the cache hash. It is a value from the
     * drawable's È() divided by 32 and truncated to an int.
     */
    private final int cacheSteps;

    public GradientFillContent(LottieDrawable drawable, BaseLayer layer, GradientFill fill) {
        this.layer = layer;
        name = fill.getName();
        hidden = fill.isHidden();
        lottieDrawable = drawable;
        gradientType = fill.getGradientType();
        path.setFillType(fill.getFillType());
        cacheSteps = (int) (drawable.È().¥() / 32.0F);

        gradientColorAnimation = fill.getGradientColor().createAnimation();
        gradientColorAnimation.addUpdateListener(this);
        layer.Á(gradientColorAnimation);

        opacityAnimation = fill.getOpacity().createAnimation();
        opacityAnimation.addUpdateListener(this);
        layer.Á(opacityAnimation);

        startPointAnimation = fill.getStartPoint().createAnimation();
        startPointAnimation.addUpdateListener(this);
        layer.Á(startPointAnimation);

        endPointAnimation = fill.getEndPoint().createAnimation();
        endPointAnimation.addUpdateListener(this);
        layer.Á(endPointAnimation);
    }

    private int[] resolveColors(int[] colors) {
        // A gradient-color callback replaces the keyframe colors. An equal-length array is
        // overwritten in place; otherwise a new array of the callback's length is used.
        ValueCallbackKeyframeAnimation callback = gradientCallbackAnimation;
        if (callback != null) {
            Integer[] override = (Integer[]) callback.getValue();
            if (colors.length == override.length) {
                for (int i = 0; i < colors.length; i++) colors[i] = override[i];
            } else {
                colors = new int[override.length];
                for (int i = 0; i < override.length; i++) colors[i] = override[i];
            }
        }
        return colors;
    }

    /**
     * Builds the cache key from each animation's progress scaled by cacheSteps and rounded. A zero
     * term leaves the hash as it is. Example with cacheSteps 10: start progress 0.2 gives 2, so
     * 527*2 = 1054. End progress 0.3 gives 3, so 1054*31*3 = 98022. Color progress 0 leaves 98022.
     */
    private int getGradientHash() {
        int roundStart = Math.round(startPointAnimation.getProgress() * cacheSteps);
        int roundEnd = Math.round(endPointAnimation.getProgress() * cacheSteps);
        int startHash = 17;
        int i;
        if (roundStart != 0) {
            startHash = 527 * roundStart;
        }
        i = startHash;
        if (roundEnd != 0) {
            i = startHash * 31 * roundEnd;
        }

        int colorHash = Math.round(gradientColorAnimation.getProgress() * cacheSteps);
        int hash = i;
        if (colorHash != 0) {
            hash = i * 31 * colorHash;
        }

        return hash;
    }

    private LinearGradient getLinearGradient() {
        int hash = getGradientHash();
        // A cached shader for this key is reused. Otherwise a new one is built from the current
        // values and stored under the key.
        LinearGradient gradient = linearGradientCache.get(hash);
        if (gradient != null) {
            return gradient;
        } else {
            PointF startPoint = startPointAnimation.getValue();
            PointF endPoint = endPointAnimation.getValue();
            GradientColor gradientColor = gradientColorAnimation.getValue();
            int[] colors = resolveColors(gradientColor.getColors());
            float[] positions = gradientColor.getPositions();
            LinearGradient newGradient = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);
            linearGradientCache.put(hash, newGradient);
            return newGradient;
        }
    }

    private RadialGradient getRadialGradient() {
        int hash = getGradientHash();
        RadialGradient gradient = radialGradientCache.get(hash);
        if (gradient != null) {
            return gradient;
        } else {
            PointF startPoint = startPointAnimation.getValue();
            PointF endPoint = endPointAnimation.getValue();
            GradientColor gradientColor = gradientColorAnimation.getValue();
            int[] colors = resolveColors(gradientColor.getColors());
            float[] positions = gradientColor.getPositions();
            float startX = startPoint.x;
            float startY = startPoint.y;
            // The radius is the distance from the start point to the end point. For example, start
            // (0,0) and end (3,4) give a radius of 5.
            float dx = endPoint.x - startX;
            float dy = endPoint.y - startY;
            float radius = (float) Math.hypot(dx, dy);
            // Coincident points would give a radius of 0, and Android's RadialGradient rejects a
            // radius that is not positive, so a tiny radius is used instead.
            if (radius <= 0.0F) {
                radius = 0.001F;
            }

            RadialGradient newGradient = new RadialGradient(startX, startY, radius, colors, positions, Shader.TileMode.CLAMP);
            radialGradientCache.put(hash, newGradient);
            return newGradient;
        }
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contents) {
        // Only PathContent entries are kept; contentsBefore is not read. The list is appended to
        // and never cleared.
        for (int i = 0; i < contents.size(); ++i) {
            Content content = contents.get(i);
            if (content instanceof PathContent) {
                paths.add((PathContent) content);
            }
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        path.reset();

        for (int i = 0; i < paths.size(); ++i) {
            path.addPath(paths.get(i).getPath(), parentMatrix);
        }

        path.computeBounds(outBounds, false);
        // Bounds are widened by one unit on every side of the transformed path's bounds.
        float padding = 1.0F;
        outBounds.set(
                outBounds.left - padding,
                outBounds.top - padding,
                outBounds.right + padding,
                outBounds.bottom + padding);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Hidden fills draw nothing and skip the trace section.
        if (!hidden) {
            PerfTrace.beginSection("GradientFillContent#draw");
            path.reset();

            for (int i = 0; i < paths.size(); ++i) {
                path.addPath(paths.get(i).getPath(), parentMatrix);
            }

            path.computeBounds(bounds, false);
            Shader shader;
            if (gradientType == GradientType.LINEAR) {
                shader = getLinearGradient();
            } else {
                shader = getRadialGradient();
            }

            // The path was already transformed by parentMatrix, so the shader gets the same matrix
            // to keep the gradient aligned with the shape.
            shader.setLocalMatrix(parentMatrix);
            paint.setShader(shader);
            BaseKeyframeAnimation filterAnimation = colorFilterAnimation;
            if (filterAnimation != null) {
                paint.setColorFilter((ColorFilter) filterAnimation.getValue());
            } else {
                // Clearing the filter stops a filter from an earlier draw from staying on the
                // shared paint.
                paint.setColorFilter(null);
            }

            // Opacity is a percentage and parentAlpha runs from 0 to 255. For example, parentAlpha
            // 255 and opacity 50 give 127.5, which truncates to 127. The result is clamped to 0 to
            // 255.
            int rawAlpha = (int) ((float) parentAlpha / 255.0F * opacityAnimation.getValue().intValue() / 100.0F * 255.0F);
            paint.setAlpha(MiscUtils.clamp(rawAlpha, 0, 255));
            canvas.drawPath(path, paint);
            PerfTrace.endSection("GradientFillContent#draw");
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        if (property == PropertyKeys.OPACITY) {
            opacityAnimation.setValueCallback((ValueCallback<Integer>) callback);
        } else if (property == PropertyKeys.COLOR_FILTER) {
            // The previous filter animation is removed from the layer before it is replaced or
            // cleared. This keeps the layer from holding animations this content no longer uses.
            BaseKeyframeAnimation previousFilter = colorFilterAnimation;
            if (previousFilter != null) {
                layer.Õ(previousFilter);
            }

            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                ValueCallbackKeyframeAnimation newFilter = new ValueCallbackKeyframeAnimation(callback);
                colorFilterAnimation = newFilter;
                newFilter.addUpdateListener(this);
                layer.Á(newFilter);
            }
        } else if (property == PropertyKeys.GRADIENT_COLOR) {
            ValueCallbackKeyframeAnimation previousCallback = gradientCallbackAnimation;
            if (previousCallback != null) {
                layer.Õ(previousCallback);
            }

            if (callback == null) {
                gradientCallbackAnimation = null;
            } else {
                // Both caches are emptied so shaders built from the keyframe colors are not reused
                // once the callback supplies its own colors.
                linearGradientCache.clear();
                radialGradientCache.clear();
                ValueCallbackKeyframeAnimation newCallback = new ValueCallbackKeyframeAnimation(callback);
                gradientCallbackAnimation = newCallback;
                newCallback.addUpdateListener(this);
                layer.Á(newCallback);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onValueChanged() {
        // Any animation change triggers a redraw of the whole drawable.
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }
}
