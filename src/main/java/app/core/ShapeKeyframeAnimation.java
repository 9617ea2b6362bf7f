/*
 * Animates ShapeData between keyframes. A value callback may supply the result; otherwise the
 * start and end coordinates are blended into one reused instance.
 */
package app.core;

import java.util.List;

public class ShapeKeyframeAnimation extends BaseKeyframeAnimation<ShapeData> {
    /**
     * The same instance is reused on every call, so the next call to getValue overwrites any value
     * returned earlier.
     */
    private final ShapeData tempValue = new ShapeData();

    public ShapeKeyframeAnimation(List<Keyframe2<ShapeData>> list) {
        super(list);
    }

    @Override
    public ShapeData getValue(Keyframe2<ShapeData> keyframe, float keyframeProgress) {
        // Both ends of the keyframe must be set, or the call fails before any callback or blending
        // runs.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        ShapeData startShapeData = keyframe.startValue;
        ShapeData endShapeData = keyframe.endValue;
        if (valueCallback != null) {
            // The callback receives the frame bounds, both shapes and three progress values, and a
            // null answer falls back to blending.
            ShapeData customValue = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, startShapeData, endShapeData, keyframeProgress, getLinearCurrentKeyframeProgress(), getProgress());
            if (customValue != null) {
                return customValue;
            }
        }
        // Each coordinate is blended by MiscUtils.lerp at keyframeProgress, and the results are
        // written into tempValue.
        this.tempValue.set(MiscUtils.lerp(startShapeData.getX(), endShapeData.getX(), keyframeProgress), MiscUtils.lerp(startShapeData.getY(), endShapeData.getY(), keyframeProgress));
        return this.tempValue;
    }
}
