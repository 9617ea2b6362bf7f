/*
 * Holds shared JSON helpers: a converter instance and an encoder that turns a JSON value's
 * toString text into a UTF-8 byte stream.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;

public final class JsonCodecs {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final JsonConverterInterface JSON_CONVERTER = new JsonConverter();
    public static final JsonStreamEncoder JSON_STREAM_ENCODER = json -> new ByteArrayInputStream(json.toString().getBytes(UTF_8));

}
