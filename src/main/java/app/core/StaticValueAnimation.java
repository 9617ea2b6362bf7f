/*
 * Keyframe animation with no keyframes whose value always comes from its value callback. getValue
 * passes the fixed valueCallbackValue as both the start and end value, together with the current
 * progress. setProgress only stores the progress, and listeners are notified only while a value
 * callback is set.
 */
package app.core;

import androidx.annotation.Nullable;

import java.util.Collections;

public class StaticValueAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
    private final A valueCallbackValue;
    private final FrameInfo<A> frameInfo;

    public StaticValueAnimation(final AnimationValueCallback<A> valueCallback) {
        this(valueCallback, null);
    }

    @Override
    public void notifyListeners() {
        if (this.valueCallback != null) {
            super.notifyListeners();
        }
    }

    public StaticValueAnimation(final AnimationValueCallback<A> valueCallback, @Nullable final A valueCallbackValue) {
        // An empty keyframe list means there is nothing to interpolate, and the keyframe overload
        // of getValue ignores its arguments.
        super(Collections.emptyList());
        this.frameInfo = new FrameInfo<A>();
        this.setValueCallback(valueCallback);
        this.valueCallbackValue = valueCallbackValue;
    }

    @Override
    float getEndProgress() {
        // End progress is fixed at 1 because no keyframes bound it.
        return 1.0f;
    }

    @Override
    public A getValue() {
        return this.valueCallback.getValueInternal(0.0f, 0.0f, this.valueCallbackValue, this.valueCallbackValue, this.getProgress(), this.getProgress(), this.getProgress());
    }

    @Override
    A getValue(final Keyframe2<K> keyframe2, final float n) {
        return this.getValue();
    }

    @Override
    public void setProgress(final float progress) {
        this.progress = progress;
    }
}
