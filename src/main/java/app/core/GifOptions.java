/*
 * Defines two in-memory Option2 keys for GIF loading: a decode format defaulting to
 * DecodeFormat.DEFAULT and an animation-disable flag defaulting to false.
 */
package app.core;

import com.bumptech.glide.load.DecodeFormat;

public final class GifOptions {
    public static final Option2<DecodeFormat> DECODE_FORMAT =
            Option2.memory("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);
    public static final Option2<Boolean> DISABLE_ANIMATION =
            Option2.memory("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
}
