/*
 * Picks the playback service and video player activity classes from ProcessModeConfig: the
 * multi-process variants when it is enabled, the single-process ones otherwise. Each choice is
 * logged with the caller's name. loadConfigForMultiProcessMode reads the same flag inside a task
 * submitted to ThreadPools and passes it to a callback from there.
 */
package com.music.player.caller.playback;

import android.content.Context;

import com.music.player.feature.player.MultiProcessModePlaybackService;
import com.music.player.feature.player.SingleProcessModePlaybackService;
import com.music.player.module.video.player.MultiProcessModeVideoPlayerActivity;
import com.music.player.module.video.player.SingleProcessModeVideoPlayerActivity;

import app.core.AppLog;
import app.core.ProcessModeConfig;
import app.core.ThreadPools;

/**
 * This class selects Service and Activity classes on the basis of process mode
 */
public class PlaybackServiceClassSelector {

    /**
     * Receives the process-mode flag as read when the pool task runs.
     */
    public interface ProcessModeCallback {
        void onModeResolved(boolean multiProcessEnabled);
    }

    /**
     * A null callback is accepted; notifyCallback skips it.
     */
    static void loadConfigForMultiProcessMode(Context context, ProcessModeCallback callback) {
        AppLog.info("ExternalPlaybackServiceClassSelector", "loadConfigForMultiProcessMode");
        ThreadPools.executeTask(
                () -> {
                    notifyCallback(callback);
                });
    }

    @SuppressWarnings("rawtypes")
    public static boolean isMultiProcessMode() {
        return ProcessModeConfig.isEnabled();
    }

    @SuppressWarnings("rawtypes")
    public static Class getVideoPlayerActivityClass() {
        Class clazz = ProcessModeConfig.isEnabled()
                ? MultiProcessModeVideoPlayerActivity.class
                : SingleProcessModeVideoPlayerActivity.class;
        AppLog.info("ExternalPlaybackServiceClassSelector",
                "getVideoPlayerActivityClass result:" + clazz.getSimpleName()
                        + " isMultiProcessMode: " + ProcessModeConfig.isEnabled());
        return clazz;
    }

    @SuppressWarnings("rawtypes")
    public static Class getPlaybackServiceClass(String funName) {
        Class clazz = ProcessModeConfig.isEnabled()
                ? MultiProcessModePlaybackService.class
                : SingleProcessModePlaybackService.class;
        AppLog.info("ExternalPlaybackServiceClassSelector",
                "getPlaybackServiceClass result:" + clazz.getSimpleName()
                        + " call by " + funName + " isMultiProcessMode: " + ProcessModeConfig.isEnabled());
        return clazz;
    }


    @SuppressWarnings("rawtypes")
    public static Class resolveServiceClass(String funName, boolean multiProcess) {
        if (multiProcess) {
            return getPlaybackServiceClass(funName);
        } else {
            return getPlaybackServiceClass(funName);
        }
    }

    /**
     * Reads the flag at notification time, inside the pool task, rather than when
     * loadConfigForMultiProcessMode was called.
     */
    private static void notifyCallback(ProcessModeCallback callback) {
        if (callback != null) {
            callback.onModeResolved(ProcessModeConfig.isEnabled());
        }
    }

}
