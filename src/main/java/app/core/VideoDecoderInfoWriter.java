/*
 * Stores decoder properties and, on modify, encodes them through GlobalConfig's shared instance
 * and puts the result under "video_decoders" in the target JSONObject, replacing any earlier
 * value.
 */
package app.core;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoDecoderInfoWriter implements JsonModifier {
    private final Map decoderProperties;

    public VideoDecoderInfoWriter(Map decoderProperties) {
        this.decoderProperties = decoderProperties;
    }

    @Override
    public final void modify(Object target) {
        // A JSONException is logged with its message rather than thrown, and the key is not
        // updated.
        try {
            ((JSONObject)target).put("video_decoders", GlobalConfig.getInstance().encode(this.decoderProperties));
        } catch (JSONException e) {
            DebugLogger.logLongMessage("Could not encode video decoder properties: " + e.getMessage());
        }

    }
}
