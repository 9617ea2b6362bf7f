// Stand-in for the Google Mobile Ads SDK's MediaContent (not rebuilt): a placeholder ad's media, an
// image-less card without video.
package com.google.android.gms.ads;

public class MediaContent {
    private final VideoController videoController = new VideoController();
    private final float aspectRatio;

    public MediaContent(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
