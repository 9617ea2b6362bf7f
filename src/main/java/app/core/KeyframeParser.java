/*
 * Reads animation keyframes from a JSON reader into Keyframe2 objects and builds the easing
 * Interpolator for each from its control points. parseKeyframe picks one of three readers: a bare
 * value for static properties, a keyframe object with one pair of control points, or one whose
 * control points may give separate X and Y curves. Every curve goes through createInterpolator,
 * which clamps the points and shares built interpolators across calls through a static cache of
 * weak references keyed by a hash of the clamped points and guarded by the class lock.
 */
package app.core;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.lang.ref.WeakReference;

class KeyframeParser {

  /**
   * Positions in this list are the case numbers in both keyframe readers, so reordering it changes
   * which field each case reads.
   */
  static JsonReader.Options NAMES = JsonReader.Options.of("t", "s", "e", "o", "i", "h", "to", "ti");
  /**
   * Index 0 is x and 1 is y in the per-axis control-point objects.
   */
  static JsonReader.Options XY_NAMES = JsonReader.Options.of("x", "y");

  /**
   * Shared instance used for hold keyframes and keyframes without a full pair of control points.
   */
  private static final Interpolator linearInterpolator = new LinearInterpolator();
  /**
   * Created lazily by getInterpolatorCache; weak values let unused interpolators be collected,
   * after which they are rebuilt on demand.
   */
  private static SparseArrayCompat<WeakReference<Interpolator>> interpolatorCache;

  @Nullable private static WeakReference<Interpolator> getCachedInterpolator(int hash) {
    synchronized (KeyframeParser.class) {
      return getInterpolatorCache().get(hash);
    }
  }

  /**
   * Clamping changes the caller's PointF objects in place. Example: a point of (1.5, 120) becomes
   * (1, 100).
   */
  private static Interpolator createInterpolator(PointF controlPoint1, PointF controlPoint2) {
    controlPoint1.x = MathUtils.clamp(controlPoint1.x, -1f, 1f);
    controlPoint1.y = MathUtils.clamp(controlPoint1.y, -100f, 100f);
    controlPoint2.x = MathUtils.clamp(controlPoint2.x, -1f, 1f);
    controlPoint2.y = MathUtils.clamp(controlPoint2.y, -100f, 100f);
    // Hashing the clamped values means points that clamp to the same numbers share one
    // interpolator.
    int hash = Utils.hashFor(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y);
    // This lookup also creates the cache, which putCachedInterpolator relies on because it reads
    // the field directly.
    WeakReference<Interpolator> interpolatorRef = getCachedInterpolator(hash);
    Interpolator interpolator = null;
    if (interpolatorRef != null) {
      interpolator = interpolatorRef.get();
    }
    // A cleared weak reference is treated the same as a miss.
    if (interpolatorRef == null || interpolator == null) {
      try {
        interpolator = PathInterpolatorCompat.create(
                controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y);
      } catch (IllegalArgumentException e) {
        // For this rejected curve the retry keeps x1 at most 1 and lifts a negative x2 to 0, so an
        // x2 of -0.4 becomes 0; any other rejection falls back to a linear curve.
        if ("The Path cannot loop back on itself.".equals(e.getMessage())) {
          interpolator = PathInterpolatorCompat.create(
                  Math.min(controlPoint1.x, 1f), controlPoint1.y, Math.max(controlPoint2.x, 0f), controlPoint2.y);
        } else {
          interpolator = new LinearInterpolator();
        }
      }
      try {
        putCachedInterpolator(hash, new WeakReference<>(interpolator));
      } catch (ArrayIndexOutOfBoundsException e) {
        // Ignored; the interpolator is still returned without being cached.
      }
    }
    return interpolator;
  }

  static <T> Keyframe2<T> parseKeyframe(JsonReader reader, ParseWarnings warnings,
      float scale, ValueParser<T> valueParser, boolean animated, boolean hasTangents)
      throws IOException {
    // Split per-axis parsing applies only when the property is both animated and has tangents;
    // animated alone uses the single-curve reader.
    if (animated && hasTangents) {
      return parseSplitKeyframe(warnings, reader, scale, valueParser);
    } else if (animated) {
      return parseTangentKeyframe(warnings, reader, scale, valueParser);
    }
    // Static values are not wrapped in a keyframe object, so the reader is positioned at the value
    // itself.
    return parseValueKeyframe(reader, scale, valueParser);
  }

  private static <T> Keyframe2<T> parseTangentKeyframe(
      ParseWarnings warnings, JsonReader reader, float scale, ValueParser<T> valueParser)
      throws IOException {
    // Fields missing from the JSON keep these defaults: frame 0, null values and no control
    // points.
    PointF cp1 = null;
    PointF cp2 = null;
    float startFrame = 0;
    T startValue = null;
    T endValue = null;

    reader.beginObject();
    boolean hold = false;
    PointF pathCp1 = null;
    PointF pathCp2 = null;
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          startFrame = (float) reader.nextDouble();
          break;
        case 1:
          startValue = valueParser.parse(reader, scale);
          break;
        case 2:
          endValue = valueParser.parse(reader, scale);
          break;
        case 3:
          // Easing control points are read with scale 1, while the values and path tangents use
          // the caller's scale.
          cp1 = PointParser.parse(reader, 1);
          break;
        case 4:
          cp2 = PointParser.parse(reader, 1);
          break;
        case 5:
          // Only a value of exactly 1 marks a hold keyframe.
          hold = reader.nextInt() == 1;
          break;
        case 6:
          pathCp1 = PointParser.parse(reader, scale);
          break;
        case 7:
          pathCp2 = PointParser.parse(reader, scale);
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();

    Interpolator interpolator;
    // A hold keyframe keeps its start value for the whole segment, so any control points read
    // above are ignored.
    if (hold) {
      interpolator = linearInterpolator;
      endValue = (T) startValue;
    } else {
      // With only one of the two control points present the curve is linear.
      if (cp1 != null && cp2 != null) {
        interpolator = createInterpolator(cp1, cp2);
      } else {
        interpolator = linearInterpolator;
      }
    }

    Keyframe2<T> keyframe =
        new Keyframe2<>(warnings, startValue, endValue, interpolator, startFrame, null);
    // Path tangents are set after construction and may stay null.
    keyframe.pathCp1 = pathCp1;
    keyframe.pathCp2 = pathCp2;
    return keyframe;
  }

  private static <T> Keyframe2<T> parseSplitKeyframe(
      ParseWarnings warnings, JsonReader reader, float scale, ValueParser<T> valueParser)
      throws IOException {
    float startFrame = 0;
    T startValue = null;
    T endValue = null;
    PointF pathCp1 = null;
    PointF pathCp2 = null;
    PointF inTangentX = null;
    PointF outTangentX = null;
    PointF inTangentY = null;
    PointF outTangentY = null;
    PointF cp1 = null;
    PointF cp2 = null;

    reader.beginObject();
    boolean hold = false;
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          startFrame = (float) reader.nextDouble();
          break;
        case 1:
          startValue = valueParser.parse(reader, scale);
          break;
        case 2:
          endValue = valueParser.parse(reader, scale);
          break;
        case 3:
          // Besides a plain point, this field may be an object whose x and y entries each hold a
          // number shared by both axes or an array of one or two numbers.
          if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
            reader.beginObject();
            float xIn = 0;
            float xOut = 0;
            float yIn = 0;
            float yOut = 0;
            while (reader.hasNext()) {
              switch (reader.selectName(XY_NAMES)) {
                case 0:
                  if (reader.peek() == JsonReader.Token.NUMBER) {
                    xOut = xIn = (float) reader.nextDouble();
                  } else {
                    reader.beginArray();
                    xOut = (float) reader.nextDouble();
                    // A one-element array reuses its first value for the second slot, so x:[0.2]
                    // gives 0.2 for both.
                    xIn = reader.hasNext() ? (float) reader.nextDouble() : xOut;
                    reader.endArray();
                  }
                  break;
                case 1:
                  if (reader.peek() == JsonReader.Token.NUMBER) {
                    yOut = yIn = (float) reader.nextDouble();
                  } else {
                    reader.beginArray();
                    yOut = (float) reader.nextDouble();
                    yIn = reader.hasNext() ? (float) reader.nextDouble() : yOut;
                    reader.endArray();
                  }
                  break;
                default:
                  reader.skipValue();
              }
            }
            reader.endObject();
            // Element 0 of each array goes to the X curve and element 1 to the Y curve, as the
            // pairing below shows, whatever the variable names suggest.
            outTangentX = new PointF(xOut, yOut);
            inTangentX = new PointF(xIn, yIn);
          } else {
            // Unlike parseTangentKeyframe, a plain point here is read with the caller's scale.
            cp1 = PointParser.parse(reader, scale);
          }
          break;
        case 4:
          if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
            reader.beginObject();
            float xIn = 0;
            float xOut = 0;
            float yIn = 0;
            float yOut = 0;
            while (reader.hasNext()) {
              switch (reader.selectName(XY_NAMES)) {
                case 0:
                  if (reader.peek() == JsonReader.Token.NUMBER) {
                    xOut = xIn = (float) reader.nextDouble();
                  } else {
                    reader.beginArray();
                    xOut = (float) reader.nextDouble();
                    xIn = reader.hasNext() ? (float) reader.nextDouble() : xOut;
                    reader.endArray();
                  }
                  break;
                case 1:
                  if (reader.peek() == JsonReader.Token.NUMBER) {
                    yOut = yIn = (float) reader.nextDouble();
                  } else {
                    reader.beginArray();
                    yOut = (float) reader.nextDouble();
                    yIn = reader.hasNext() ? (float) reader.nextDouble() : yOut;
                    reader.endArray();
                  }
                  break;
                default:
                  reader.skipValue();
              }
            }
            reader.endObject();
            // Same split as above: first array values feed the X curve, second values the Y curve.
            inTangentY = new PointF(xIn, yIn);
            outTangentY = new PointF(xOut, yOut);
          } else {
            cp2 = PointParser.parse(reader, scale);
          }
          break;
        case 5:
          hold = reader.nextInt() == 1;
          break;
        case 6:
          pathCp1 = PointParser.parse(reader, scale);
          break;
        case 7:
          pathCp2 = PointParser.parse(reader, scale);
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();

    Interpolator interpolatorX = null;
    Interpolator interpolatorY = null;
    Interpolator interpolator = null;

    if (hold) {
      interpolator = linearInterpolator;
      endValue = (T) startValue;
    } else {
      // A plain pair of control points wins over the per-axis form; a mix such as an object "o"
      // with a plain "i" completes neither form and falls back to linear.
      if (cp1 != null && cp2 != null) {
        interpolator = createInterpolator(cp1, cp2);
      } else if (outTangentX != null && inTangentX != null && outTangentY != null && inTangentY != null) {
        // Example: o = {x:[0.2,0.4], y:[0.1,0.3]} and i = {x:[0.8,0.6], y:[0.9,0.7]} give an X
        // curve through (0.2,0.1),(0.8,0.9) and a Y curve through (0.4,0.3),(0.6,0.7).
        interpolatorX = createInterpolator(outTangentX, outTangentY);
        interpolatorY = createInterpolator(inTangentX, inTangentY);
      } else {
        interpolator = linearInterpolator;
      }
    }

    Keyframe2<T> keyframe;

    // The two-interpolator constructor is used only when both per-axis curves were built; every
    // other branch above assigns the single interpolator.
    if (interpolatorX != null && interpolatorY != null) {
      keyframe =
          new Keyframe2<>(
              warnings, startValue, endValue, interpolatorX, interpolatorY, startFrame, null);
    } else {
      keyframe =
          new Keyframe2<>(warnings, startValue, endValue, interpolator, startFrame, null);
    }
    keyframe.pathCp1 = pathCp1;
    keyframe.pathCp2 = pathCp2;
    return keyframe;
  }

  private static <T> Keyframe2<T> parseValueKeyframe(JsonReader reader, float scale,
      ValueParser<T> valueParser) throws IOException {
    T value = valueParser.parse(reader, scale);
    return new Keyframe2<>(value);
  }


  /**
   * Not locked itself; it is reached only from inside getCachedInterpolator's synchronized block.
   */
  private static SparseArrayCompat<WeakReference<Interpolator>> getInterpolatorCache() {
    if (interpolatorCache == null) {
      interpolatorCache = new SparseArrayCompat<>();
    }
    return interpolatorCache;
  }

  /**
   * Writes the field without creating it, so it needs getCachedInterpolator to have run first, as
   * createInterpolator ensures.
   */
  private static void putCachedInterpolator(int hash, WeakReference<Interpolator> interpolator) {
    synchronized (KeyframeParser.class) {
      interpolatorCache.put(hash, interpolator);
    }
  }
}
