/*
 * Media-view callbacks that report no JSON info and ignore touches. When the view is ready, they
 * record "_videoMediaView" on the host's tracker, but only if the host has one.
 */
package app.core;

import android.view.MotionEvent;

import org.json.JSONObject;

final class VideoMediaViewListener implements MediaViewCallbacks {
    final VideoMediaHost host;

    VideoMediaViewListener(VideoMediaHost videoMediaHost) {
        this.host = videoMediaHost;
    }

    @Override
    public final JSONObject getExtraJsonInfo() {
        return null;
    }

    @Override
    public final JSONObject getJsonInfo() {
        return null;
    }

    @Override
    public final void onTouchEvent(MotionEvent motionEvent) {
    }

    @Override
    public final void onViewReady() {
        VideoMediaHost videoMediaHost = this.host;
        if (VideoMediaHost.getTracker(videoMediaHost) != null) {
            VideoMediaHost.getTracker(videoMediaHost).track("_videoMediaView");
        }
    }
}
