/*
 * Sorts content URIs with the media authority into images and videos by whether any path segment
 * equals video, and tests whether dimensions fit within 512 by 384.
 */
package app.core;

import android.net.Uri;

public final class MediaUriUtils {
    public static boolean isMediaUri(Uri uri) {
        return uri != null
                && "content".equals(uri.getScheme())
                && "media".equals(uri.getAuthority());
    }

    public static boolean isImageUri(Uri contentUri) {
        // Any media URI without a video segment counts as an image, even for other media kinds
        // such as audio.
        return isMediaUri(contentUri) && !hasVideoPathSegment(contentUri);
    }

    public static boolean isVideoUri(Uri contentUri) {
        return isMediaUri(contentUri) && hasVideoPathSegment(contentUri);
    }

    private static boolean hasVideoPathSegment(Uri contentUri) {
        return contentUri.getPathSegments().contains("video");
    }

    public static boolean isWithinThumbnailBounds(int width, int height) {
        // Integer.MIN_VALUE in either dimension fails; otherwise 512x384 passes while 513x100
        // fails.
        return width != Integer.MIN_VALUE
                && height != Integer.MIN_VALUE
                && width <= 512
                && height <= 384;
    }
}
