/*
 * Holds one animation segment's start and end values, frames and interpolators, and caches
 * progress positions and unboxed numeric values on first use. Progress is the keyframe's frame
 * position, offset by its composition's start frame and divided by its duration. getEndProgress
 * builds on getStartProgress, and isInRange uses both as a half-open range. The cached fields
 * start at marker values set in every constructor, and each getter fills its cache on the first
 * call. With no composition, the keyframe covers the whole range from 0 to 1.
 */
package app.core;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

/**
 * A keyframe of an animation: its start and end values, the frames it spans and the
 * interpolators used between the values.
 *
 * @param <T> The type of value this Keyframe stores
 */
public class Keyframe2<T> {
    /**
     * The composition this keyframe belongs to; null for a static keyframe.
     */
    @Nullable
    private final AnimationComposition composition;
    /**
     * Cached start of this keyframe, normalized to the composition's frame range.
     */
    private float startProgress;
    /**
     * Cached end of this keyframe, normalized to the composition's frame range.
     */
    private float endProgress;
    /**
     * Cached start value as an int.
     */
    private int startValueInt;
    /**
     * Cached end value as an int.
     */
    private int endValueInt;

    /**
     * Cached start value as a float.
     */
    private float startValueFloat;
    /**
     * Cached end value as a float.
     */
    private float endValueFloat;

    /**
     * Public and set to null by every constructor; no method of this class reads them.
     */
    public PointF startPoint = null;
    public PointF endPoint = null;
    /**
     * The interpolator for the interpolation between this keyframe and the next
     */
    @Nullable
    public final Interpolator interpolator;
    /**
     * The keyframe start time in frames
     */
    public final float startFrame;
    /**
     * The keyframe end time in frames
     */
    @Nullable
    public Float endFrame;

    /**
     * The output value of the animation at this keyframe
     */
    @Nullable
    public final T startValue;

    /**
     * The output value of the animation after this keyframe has passed
     */
    @Nullable
    public T endValue;

    @Nullable
    public final Interpolator yInterpolator;
    @Nullable
    public final Interpolator xInterpolator;

    /**
     * Single-interpolator form: the x and y interpolators stay null, so isStatic depends only on
     * interpolator.
     */
    @SuppressWarnings("WeakerAccess")
    public Keyframe2(AnimationComposition composition, @Nullable T startValue, @Nullable T endValue,
                     @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        // Marker values meaning not yet cached. The value and progress getters compare against
        // these same constants, so all four constructors must keep them identical to those checks.
        this.startValueFloat = -3987645.8f;
        this.endValueFloat = -3987645.8f;
        this.startValueInt = 784923401;
        this.endValueInt = 784923401;
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.startPoint = null;
        this.endPoint = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Sets all three interpolators independently; isStatic is true only when all three are null.
     */
    protected Keyframe2(AnimationComposition composition, @Nullable T startValue, @Nullable T endValue,
                        @Nullable Interpolator interpolator, @Nullable Interpolator xInterpolator,
                        @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
        this.startValueFloat = -3987645.8f;
        this.endValueFloat = -3987645.8f;
        this.startValueInt = 784923401;
        this.endValueInt = 784923401;
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.startPoint = null;
        this.endPoint = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * The two interpolator arguments fill xInterpolator and yInterpolator in that order, and
     * interpolator stays null.
     */
    @SuppressWarnings("WeakerAccess")
    public Keyframe2(AnimationComposition composition, @Nullable T startValue, @Nullable T endValue,
                     @Nullable Interpolator interpolator, @Nullable Interpolator xInterpolator,
                     float startFrame, @Nullable Float endFrame) {
        this.startValueFloat = -3987645.8f;
        this.endValueFloat = -3987645.8f;
        this.startValueInt = 784923401;
        this.endValueInt = 784923401;
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.startPoint = null;
        this.endPoint = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = interpolator;
        this.yInterpolator = xInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Builds a fixed keyframe with both values equal to the given one, no interpolators and no
     * composition. getStartProgress gives 0, getEndProgress gives 1, and isInRange holds for every
     * n from 0 up to but not including 1.
     */
    @SuppressWarnings("WeakerAccess")
    public Keyframe2(@Nullable T value) {
        this.startValueFloat = -3987645.8f;
        this.endValueFloat = -3987645.8f;
        this.startValueInt = 784923401;
        this.endValueInt = 784923401;
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.startPoint = null;
        this.endPoint = null;
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Computes (startFrame minus composition start) divided by duration on the first call and
     * caches it. Example: a composition starting at frame 10 and lasting 100 frames, with
     * startFrame 35, gives 0.25. A zero duration yields an infinite or NaN float. Without a
     * composition the result is 0 and nothing is cached.
     */
    public float getStartProgress() {
        if (this.composition == null) {
            return 0.0f;
        }
        if (this.startProgress == Float.MIN_VALUE) {
            this.startProgress = (startFrame - this.composition.getStartFrame())
                    / this.composition.getDurationFrames();
        }
        return this.startProgress;
    }

    /**
     * Adds the keyframe's frame span, scaled by the composition duration, to the start progress; a
     * null endFrame means the keyframe runs to 1. Example: start progress 0.25, startFrame 35,
     * endFrame 60 and duration 100 give 0.25 + 25/100 = 0.5.
     */
    public float getEndProgress() {
        if (this.composition == null) {
            return 1.0f;
        }
        if (this.endProgress == Float.MIN_VALUE) {
            if (this.endFrame == null) {
                this.endProgress = 1.0f;
            } else {
                this.endProgress = this.getStartProgress() + (this.endFrame - this.startFrame)
                        / this.composition.getDurationFrames();
            }
        }
        return this.endProgress;
    }

    /**
     * Half-open check: n equal to the start progress is in range, but n equal to the end progress
     * is not. With start 0.25 and end 0.5, 0.25 matches and 0.5 does not.
     */
    public boolean isInRange(@FloatRange(from = 0.0, to = 1.0) final float n) {
        return n >= this.getStartProgress() && n < this.getEndProgress();
    }

    public boolean isStatic() {
        return this.interpolator == null && this.xInterpolator == null
                && this.yInterpolator == null;
    }

    /**
     * Prints the values, frames and main interpolator; the x and y interpolators are left out.
     */
    @Override
    public String toString() {
        return "Keyframe{" +
                "startValue=" + this.startValue +
                ", endValue=" + this.endValue +
                ", startFrame=" + this.startFrame +
                ", endFrame=" + this.endFrame +
                ", interpolator=" + this.interpolator +
                '}';
    }

    /**
     * Unboxes startValue on the first call, so startValue must be a non-null Integer; otherwise
     * the cast throws ClassCastException or the unboxing throws NullPointerException.
     */
    public int getStartValueInt() {
        if (this.startValueInt == 784923401) {
            this.startValueInt = (Integer) this.startValue;
        }
        return this.startValueInt;
    }

    /**
     * Works like getStartValueInt but for endValue. endValue is public and mutable, yet once the
     * value is cached, later assignments to endValue are not reflected.
     */
    public int getEndValueInt() {
        if (this.endValueInt == 784923401) {
            this.endValueInt = (Integer) this.endValue;
        }
        return this.endValueInt;
    }

    /**
     * Unboxes startValue as a Float; a null or non-Float value throws on the first call.
     */
    public float getStartValueFloat() {
        if (this.startValueFloat == -3987645.8f) {
            this.startValueFloat = (Float) this.startValue;
        }
        return this.startValueFloat;
    }

    /**
     * Cached after the first call like the other getters, so reassigning endValue afterwards does
     * not change the result.
     */
    public float getEndValueFloat() {
        if (this.endValueFloat == -3987645.8f) {
            this.endValueFloat = (Float) this.endValue;
        }
        return this.endValueFloat;
    }
}
