/*
 * Draws a stroke whose paint uses a linear or radial gradient driven by three keyframe animations:
 * color stops, start point and end point. The constructor subscribes this object to each animation
 * and registers each one with the layer. On draw, a shader is chosen by gradient type, given the
 * parent matrix and set on the inherited paint before the base stroke drawing runs. Shaders are
 * cached by the rounded progress of the three animations, so frames with equal rounded progress
 * reuse one shader object. When a color value callback is set, its colors replace the stop colors
 * whenever a shader is built.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.GradientStroke;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.layer.BaseLayer;

public class GradientStrokeContent extends BaseStrokeContent {
    /**
     * Linear and radial shaders live in separate caches, keyed by computeCacheHash; this class
     * only adds entries and never removes them.
     */
    private final LongSparseArray<LinearGradient> linearCache = new LongSparseArray<>();

    private final LongSparseArray<RadialGradient> radialCache = new LongSparseArray<>();

    private final RectF bounds = new RectF();

    private final String name;

    private final GradientType gradientType;

    private final BaseKeyframeAnimation<GradientColor, GradientColor> stopsAnimation;

    private final BaseKeyframeAnimation<PointF, PointF> startPointAnimation;

    private final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;

    private final boolean hidden;

    /**
     * Each animation's progress is multiplied by this value and rounded to form cache keys, so a
     * larger value means more distinct cached shaders.
     */
    private final int cacheSteps;

    /**
     * Set through addValueCallback for the COLOR property; while non-null, its Integer array
     * overrides the stop colors.
     */
    @Nullable
    private StaticValueAnimation colorCallback;

    public GradientStrokeContent(LottieDrawable lottieDrawable, BaseLayer layer, GradientStroke stroke) {
        super(lottieDrawable, layer, stroke.£().toPaintCap(), stroke.º().toPaintJoin(), stroke.Á(), stroke.Ã(), stroke.Å(), stroke.À(), stroke.¤());
        this.name = stroke.Â();
        this.gradientType = stroke.µ();
        this.hidden = stroke.Æ();
        // The cast truncates: a quotient of 3.1 gives 3 steps, and a value below 32 gives 0, which
        // rounds every progress to 0 and makes every cache key 17.
        this.cacheSteps = (int) (lottieDrawable.È().¥() / 32.0F);
        this.stopsAnimation = stroke.ª().¢();
        // Listening on each animation lets its value changes reach this object; the same
        // subscribe-and-register pair is repeated for both points.
        this.stopsAnimation.addUpdateListener(this);
        layer.Á(this.stopsAnimation);
        this.startPointAnimation = stroke.Ä().¢();
        this.startPointAnimation.addUpdateListener(this);
        layer.Á(this.startPointAnimation);
        this.endPointAnimation = stroke.¥().¢();
        this.endPointAnimation.addUpdateListener(this);
        layer.Á(this.endPointAnimation);
    }


    @Override
    public String getName() {
        return this.name;
    }

    /**
     * With no callback, the input array is returned untouched. When the callback's array has the
     * same length, the input array is overwritten in place; otherwise a new array sized to the
     * callback is returned, so the count of colors can differ from the count of positions.
     */
    private int[] applyColorCallback(int[] colors) {
        StaticValueAnimation colorCallbackAnimation = this.colorCallback;
        if (colorCallbackAnimation != null) {
            Integer[] callbackColors = (Integer[]) colorCallbackAnimation.getValue();
            if (colors.length == callbackColors.length) {
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = callbackColors[i].intValue();
                }
            } else {
                colors = new int[callbackColors.length];
                for (int i = 0; i < callbackColors.length; i++) {
                    colors[i] = callbackColors[i].intValue();
                }
            }
        }
        return colors;
    }

    /**
     * Each progress is scaled by cacheSteps and rounded, and only nonzero parts multiply into the
     * key. For example, with start 2, end 0 and color 1, the key is 17*31*2 = 1054, then 1054*31*1
     * = 32674. When all three parts are 0, the key stays 17.
     */
    private int computeCacheHash() {
        int startPointProgress = Math.round(this.startPointAnimation.getProgress() * this.cacheSteps);
        int endPointProgress = Math.round(this.endPointAnimation.getProgress() * this.cacheSteps);
        int colorProgress = Math.round(this.stopsAnimation.getProgress() * this.cacheSteps);
        int hash = 17;
        if (startPointProgress != 0) {
            hash = 17 * 31 * startPointProgress;
        }
        if (endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }
        if (colorProgress != 0) {
            hash = hash * 31 * colorProgress;
        }
        return hash;
    }

    /**
     * Returns the cached shader for the current key; on a miss, it builds one from the current
     * point and stop values, clamped at the ends, and stores it under that key.
     */
    private LinearGradient getLinearGradient() {
        int hash = computeCacheHash();
        LinearGradient gradient = this.linearCache.get(hash);
        if (gradient != null) {
            return gradient;
        }
        PointF startPoint = this.startPointAnimation.getValue();
        PointF endPoint = this.endPointAnimation.getValue();
        GradientColor gradientColor = this.stopsAnimation.getValue();
        int[] colors = applyColorCallback(gradientColor.getColors());
        float[] positions = gradientColor.getPositions();
        gradient = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);
        this.linearCache.put(hash, gradient);
        return gradient;
    }

    private RadialGradient getRadialGradient() {
        int hash = computeCacheHash();
        RadialGradient gradient = this.radialCache.get(hash);
        if (gradient != null) {
            return gradient;
        }
        PointF startPoint = this.startPointAnimation.getValue();
        PointF endPoint = this.endPointAnimation.getValue();
        GradientColor gradientColor = this.stopsAnimation.getValue();
        int[] colors = applyColorCallback(gradientColor.getColors());
        float[] positions = gradientColor.getPositions();
        float x0 = startPoint.x;
        float y0 = startPoint.y;
        float x1 = endPoint.x;
        float y1 = endPoint.y;
        // The radius is the distance from start to end: start (0,0) and end (3,4) give 5, and the
        // start point is used as the center.
        float radius = (float) Math.hypot((x1 - x0), (y1 - y0));
        gradient = new RadialGradient(x0, y0, radius, colors, positions, Shader.TileMode.CLAMP);
        this.radialCache.put(hash, gradient);
        return gradient;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden stroke returns before the shader or the base drawing is touched, so nothing is
        // drawn.
        if (this.hidden) {
            return;
        }
        transformBounds(this.bounds, parentMatrix, false);
        // Any gradient type other than LINEAR takes the radial path.
        Shader shader = (this.gradientType == GradientType.LINEAR) ? getLinearGradient() : getRadialGradient();
        // The local matrix makes the gradient's coordinates follow the parent transform; it must
        // be set on the paint before super.draw, which draws with that paint.
        shader.setLocalMatrix(parentMatrix);
        this.paint.setShader(shader);
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // Only COLOR is handled here; the call to super runs for every property first.
        if (property == PropertyKeys.COLOR) {
            StaticValueAnimation staticValueAnimation1 = this.colorCallback;
            if (staticValueAnimation1 != null) {
                // The previous color callback animation is passed to the layer's Õ before it is
                // replaced, so two callbacks are never registered at once.
                this.layer.Õ(staticValueAnimation1);
            }
            // A null callback clears the override, and stop colors are then used as animated.
            if (callback == null) {
                this.colorCallback = null;
            } else {
                this
                        .colorCallback = new StaticValueAnimation(callback);
                this.colorCallback.addUpdateListener(this);
                this.layer.Á(this.colorCallback);
            }
        }
    }
}
