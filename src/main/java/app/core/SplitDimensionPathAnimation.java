/*
 * Animates a point by driving two float animations, one for x and one for y, with the same
 * progress. setProgress updates both, caches their values in point and notifies listeners.
 * getValue fills a shared buffer, taking each coordinate from its optional value callback and
 * falling back to the cached point. The base class is given no keyframes of its own.
 */
package app.core;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import java.util.Collections;

public class SplitDimensionPathAnimation extends BaseKeyframeAnimation<PointF, PointF> {
    @Nullable
    protected ValueCallback<Float> xCallback;
    @Nullable
    protected ValueCallback<Float> yCallback;
    private final PointF point = new PointF();
    private final PointF pointBuffer = new PointF();
    private final BaseKeyframeAnimation<Float, Float> xAnimation;
    private final BaseKeyframeAnimation<Float, Float> yAnimation;

    public SplitDimensionPathAnimation(BaseKeyframeAnimation<Float, Float> baseKeyframeAnimation, BaseKeyframeAnimation<Float, Float> baseKeyframeAnimation2) {
        super(Collections.emptyList());
        this.xAnimation = baseKeyframeAnimation;
        this.yAnimation = baseKeyframeAnimation2;
        // Runs setProgress once so that point holds real values before the first getValue.
        setProgress(getStartProgress());
    }

    @Override
    public void setProgress(float f) {
        this.xAnimation.setProgress(f);
        this.yAnimation.setProgress(f);
        this.point.set(this.xAnimation.getValue().floatValue(), this.yAnimation.getValue().floatValue());
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onValueChanged();
        }
    }

    @Override
    PointF getValue(Keyframe2<PointF> keyframe2, float f) {
        Float f2 = null;
        Keyframe2<Float> xKeyframe;
        Float value;
        // The x callback receives the current x keyframe's start frame and end frame, its start
        // and end values, the passed fraction twice, and the x animation's current progress. An
        // open-ended keyframe uses its start frame as the end frame. With no callback or no
        // keyframe, value stays null.
        if (this.xCallback == null || (xKeyframe = this.xAnimation.getCurrentKeyframe()) == null) {
            value = null;
        } else {
            float currentProgress = this.xAnimation.getCurrentProgress();
            Float f3 = xKeyframe.endFrame;
            float startFrame = xKeyframe.startFrame;
            value = (Float) this.xCallback.getValue(startFrame, f3 == null ? startFrame : f3.floatValue(), xKeyframe.startValue, xKeyframe.endValue, f, f, currentProgress);
        }
        if (this.yCallback != null) {
            Keyframe2<Float> yKeyframe = this.yAnimation.getCurrentKeyframe();
            if (yKeyframe != null) {
                float currentProgress2 = this.yAnimation.getCurrentProgress();
                Float f4 = yKeyframe.endFrame;
                float startFrame2 = yKeyframe.startFrame;
                f2 = (Float) this.yCallback.getValue(startFrame2, f4 == null ? startFrame2 : f4.floatValue(), yKeyframe.startValue, yKeyframe.endValue, f, f, currentProgress2);
            }
        }
        // A null callback result keeps the cached coordinate. For example, a cached point of (3,
        // 7) with only a y callback returning 9 gives a buffer of (3, 9).
        if (value == null) {
            this.pointBuffer.set(this.point.x, 0.0f);
        } else {
            this.pointBuffer.set(value.floatValue(), 0.0f);
        }
        if (f2 == null) {
            PointF pointF = this.pointBuffer;
            pointF.set(pointF.x, this.point.y);
        } else {
            PointF pointF2 = this.pointBuffer;
            pointF2.set(pointF2.x, f2.floatValue());
        }
        // The same buffer object comes back on every call, so a caller that holds onto it will see
        // later values.
        return this.pointBuffer;
    }

    /**
     * Detaches the old callback from this animation before binding the new one; passing null just
     * clears the slot.
     */
    public void setXCallback(@Nullable ValueCallback<Float> valueCallback) {
        ValueCallback<Float> valueCallback2 = this.xCallback;
        if (valueCallback2 != null) {
            valueCallback2.setAnimation(null);
        }
        this.xCallback = valueCallback;
        if (valueCallback != null) {
            valueCallback.setAnimation(this);
        }
    }

    public void setYCallback(@Nullable ValueCallback<Float> valueCallback) {
        ValueCallback<Float> valueCallback2 = this.yCallback;
        if (valueCallback2 != null) {
            valueCallback2.setAnimation(null);
        }
        this.yCallback = valueCallback;
        if (valueCallback != null) {
            valueCallback.setAnimation(this);
        }
    }

    @Override
    public PointF getValue() {
        // Uses no keyframe and a fraction of 0, so any callback gets 0 in both fraction arguments.
        return getValue(null, 0.0f);
    }
}
