package app.core;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide options for the round pictures (artists, playlist covers, avatars): a circle crop, with a
 * placeholder, a size or a video frame as the callers ask.
 */
public final class CircleCropOptions {

    public static RequestOptions circleCrop() {
        return RequestOptions.circleCropTransform();
    }

    public static RequestOptions circleCropTransform() {
        return RequestOptions.circleCropTransform();
    }

    public static RequestOptions placeholderOf(@DrawableRes int placeholder) {
        return RequestOptions.circleCropTransform().placeholder(placeholder);
    }

    public static RequestOptions overrideOf(int width, int height) {
        return RequestOptions.circleCropTransform().override(width, height);
    }

    /** Circle crop of the frame at the given time (microseconds) of a video. */
    public RequestOptions setDuration(long frameTimeMicros) {
        return RequestOptions.circleCropTransform().frame(frameTimeMicros);
    }
}
