/*
 * Produces integer values between keyframes. A registered value callback may supply the value;
 * otherwise the start and end values are interpolated linearly by progress.
 */
package app.core;

import java.util.List;

public class IntegerKeyframeAnimation extends KeyframeAnimation<Integer> {
    /**
     * Both end values must be present or this throws. A null result from the callback falls back
     * to the lerp, so for start 0, end 100 and f 0.5 the result is 50.
     */
    int interpolateValue(Keyframe2<Integer> keyframe, float f) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        ValueCallback callback = this.valueCallback;
        if (callback != null) {
            Integer num = (Integer) callback.getValueInternal(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, f, getLinearProgress(), getProgress());
            if (num != null) {
                return num.intValue();
            }
        }
        return MathUtils.lerp(keyframe.getStartValueInt(), keyframe.getEndValueInt(), f);
    }

    public IntegerKeyframeAnimation(List<Keyframe2<Integer>> list) {
        super(list);
    }

    /**
     * Returns a primitive int, avoiding the boxing that getValue performs.
     */
    public int getCurrentValue() {
        return interpolateValue(getCurrentKeyframe(), getInterpolatedProgress());
    }

    @Override
    Integer getValue(Keyframe2<Integer> keyframe, float f) {
        return Integer.valueOf(interpolateValue(keyframe, f));
    }
}
