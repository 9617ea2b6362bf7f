/*
 * Listener for video rendering events: surface updates, size with rotation and pixel ratio,
 * dropped-frame counts over elapsed milliseconds, and format changes.
 */
package app.core;

import android.view.Surface;

import com.google.android.gms.internal.ads.zzasw;

public interface VideoEventListener {
     void onSurfaceUpdated(Surface surface);

     void onVideoSizeChanged(int width, int height, int rotationDegrees, float pixelRatio);

     void onDroppedFrames(int count, long elapsedMs);

     void onVideoFormatChanged(zzasw format);
}
