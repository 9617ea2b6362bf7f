/*
 * Interpolates gradient keyframes by lerping between their start and end colors into a single
 * reused GradientColor, so every call overwrites and returns the same instance.
 */
package app.core;

import java.util.List;

public class GradientEvaluator extends KeyframeEvaluator<GradientColor> {
   private final GradientColor reusableValue;

   public GradientEvaluator(List<Keyframe2<GradientColor>> keyframes) {
      super(keyframes);
      GradientColor firstValue = keyframes.get(0).startValue;
      // The buffer is sized from the first keyframe's start value, and a null start gives zero
      // colors. The keyframe list must be non-empty, or get(0) throws.
      int numColors = firstValue != null ? firstValue.getSize() : 0;
      this.reusableValue = new GradientColor(new float[numColors], new int[numColors]);
   }

   @Override
   GradientColor interpolate(Keyframe2<GradientColor> keyframe, float progress) {
      this.reusableValue.lerp(keyframe.startValue, keyframe.endValue, progress);
      return this.reusableValue;
   }
}
