/*
 * Immutable holder for the settings used to configure a codec: its CodecInfo, the MediaFormat, the
 * source Format, and an optional output Surface and MediaCrypto. Instances are created only
 * through the two static factories.
 */
package app.core;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import androidx.annotation.Nullable;

public final class CodecConfig {
    public final CodecInfo codec;
    public final MediaFormat mediaFormat;
    public final Format format;
    @Nullable
    public final Surface surface;
    @Nullable
    public final MediaCrypto crypto;

    private CodecConfig(CodecInfo codec, MediaFormat mediaFormat, Format format, @Nullable Surface surface, @Nullable MediaCrypto crypto, int flags) {
        this.codec = codec;
        this.mediaFormat = mediaFormat;
        this.format = format;
        this.surface = surface;
        this.crypto = crypto;
    }

    public static CodecConfig create(CodecInfo codec,
                                     MediaFormat mediaFormat,
                                     Format format,
                                     @Nullable MediaCrypto crypto) {
        // Leaves surface null, for setups that do not render to a Surface; crypto may also be null
        // for clear content.
        return new CodecConfig(codec, mediaFormat, format, null, crypto, 0);
    }

    public static CodecConfig createWithSurface(CodecInfo codec,
                                                MediaFormat mediaFormat,
                                                Format format,
                                                @Nullable Surface surface,
                                                @Nullable MediaCrypto crypto) {
        // Same as create but keeps the given surface, which may itself be null.
        return new CodecConfig(codec, mediaFormat, format, surface, crypto, 0);
    }
}
