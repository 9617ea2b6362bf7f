/*
 * Relays video renderer events to a VideoEventListener on a given Handler's thread. Each on*
 * method wraps its arguments in a task object and posts it to the handler. getListener exposes the
 * stored listener to other code in the package.
 */
package app.core;

import android.os.Handler;
import android.view.Surface;

import com.google.android.gms.internal.ads.zzasw;

import java.util.Objects;

public final class VideoEventDispatcher {
    private final Handler handler;
    private final VideoEventListener listener;

    public VideoEventDispatcher(final Handler handler, final VideoEventListener videoEventListener) {
        // A null handler fails here with NullPointerException, while the listener is stored
        // without a check.
        this.handler = Objects.requireNonNull(handler);
        this.listener = videoEventListener;
    }

    /**
     * Static accessor that gives code in the package the private listener field.
     */
    static VideoEventListener getListener(final VideoEventDispatcher mz) {
        return mz.listener;
    }

    /**
     * 视频解码器初始化
     */
    public final void onVideoDecoderInitialized(final String s, final long n, final long n2) {
        // The work runs later on the handler's looper, and tasks posted through the same handler
        // run in the order they were posted.
        this.handler.post(new DecoderInitializedTask(this, s, n, n2));
    }

    public final void onVideoEnabled(final Callback5 jCallback) {
        this.handler.post(new VideoEnabledTask(this, jCallback));
    }

    public final void onDroppedFrames(final int n, final long n2) {
        this.handler.post(new DroppedFramesTask(this, n, n2));
    }

    public final void onVideoDisabled(final Callback5 jCallback) {
        this.handler.post(new VideoDisabledTask(this, jCallback));
    }

    /**
     * 视频输入格式信息
     */
    public final void onVideoInputFormatChanged(final zzasw zzasw) {
        this.handler.post(new InputFormatChangedTask(this, zzasw));
    }

    public final void onRenderedFirstFrame(final Surface surface) {
        this.handler.post(new RenderedFirstFrameTask(this, surface));
    }

    /**
     * 视频尺寸变化
     * @param width 宽
     * @param height 高
     * @param unappliedRotationDegrees 旋转
     * @param pixelWidthHeightRatio 像素
     */
    public final void onVideoSizeChanged(final int width, final int height, final int unappliedRotationDegrees, final float pixelWidthHeightRatio) {
        // The rotation and pixel ratio are passed along unchanged with the new width and height.
        this.handler.post(new VideoSizeChangedTask(this, width, height, unappliedRotationDegrees, pixelWidthHeightRatio));
    }
}
