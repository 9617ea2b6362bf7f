/*
 * Reads the "k" entry of a JSON object into a list of keyframes and then links neighbours so each
 * keyframe ends where the next one starts. parseKeyframes chooses between a single static value, a
 * numeric array taken as one static value, and an array of animated keyframes, and hands each one
 * to KeyframeParser.parseKeyframe. linkKeyframes then fills in end frames and missing end values,
 * and may drop the last keyframe.
 */
package app.core;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class KeyframeParser2 {

    /**
     * selectName returns 0 only for the key "k"; any other key falls to the default branch and its
     * value is skipped.
     */
    static JsonReader.Options kOptions = JsonReader.Options.of("k");

    static <T> List<Keyframe2<T>> parseKeyframes(JsonReader reader, ParseWarnings warnings, float scale, ValueFactory<T> factory, boolean isDynamic) throws IOException {
        List<Keyframe2<T>> keyframes = new ArrayList<>();

        // A string in place of an object is an expression, which is not evaluated: a warning is
        // recorded and the empty list is returned.
        if (reader.peek() == JsonReader.Token.STRING) {
            warnings.addWarning("Lottie doesn't support expressions.");
            return keyframes;
        }

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(kOptions)) {
                case 0:
                    if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
                        reader.beginArray();

                        if (reader.peek() == JsonReader.Token.NUMBER) {
                            // For properties in which the static value is an array of numbers.
                            keyframes.add(KeyframeParser.parseKeyframe(reader, warnings, scale, factory, false, isDynamic));
                        } else {
                            while (reader.hasNext()) {
                                keyframes.add(KeyframeParser.parseKeyframe(reader, warnings, scale, factory, true, isDynamic));
                            }
                        }

                        reader.endArray();
                    } else {
                        keyframes.add(KeyframeParser.parseKeyframe(reader, warnings, scale, factory, false, isDynamic));
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }

        reader.endObject();

        linkKeyframes(keyframes);

        return keyframes;
    }

    public static <T> void linkKeyframes(List<? extends Keyframe2<T>> keyframes) {
        int size = keyframes.size();
        for (int i = 0; i < size - 1; i++) {
            // Each keyframe ends where the next one starts.
            Keyframe2<T> keyframe = keyframes.get(i);
            Keyframe2<T> nextKeyframe = keyframes.get(i + 1);
            keyframe.endFrame = nextKeyframe.startFrame;

            // Only a missing end value is filled, taken from the next start value; path keyframes
            // then call initPath once the end value has changed.
            if (keyframe.endValue == null && nextKeyframe.startValue != null) {
                keyframe.endValue = nextKeyframe.startValue;
                if (keyframe instanceof PathKeyframe) {
                    ((PathKeyframe) keyframe).initPath();
                }
            }
        }

        Keyframe2<T> lastKeyframe = keyframes.get(size - 1);
        // A trailing keyframe that lacks a start or end value is dropped only when at least one
        // other keyframe remains, so a lone keyframe is kept; for example, three keyframes whose
        // last has no endValue leave two.
        if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && keyframes.size() > 1) {
            keyframes.remove(lastKeyframe);
        }
    }
}
