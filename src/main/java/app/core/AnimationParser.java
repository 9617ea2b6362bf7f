/*
 * Parses one animatable value from JSON. It passes the reader to KeyframeParser with the screen's
 * dp scale and AnimatedValueParser, then wraps the returned keyframe together with the warnings
 * collector.
 */
package app.core;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class AnimationParser {
  static AnimatableValueHolder parse(JsonReader reader, ParseWarnings warnings) throws IOException {
    // The token is checked before parsing starts, because the parse consumes it; KeyframeParser
    // receives the result as a flag.
    boolean isObject = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
    Keyframe2 first =
        KeyframeParser.parse(
            reader,
            warnings,
            ScreenUtils.dpScale(),
            AnimatedValueParser.INSTANCE,
            isObject,
            false);
    return new AnimatableValueHolder(warnings, first);
  }
}
