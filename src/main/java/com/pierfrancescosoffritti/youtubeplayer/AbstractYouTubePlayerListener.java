/*
 * Implements the YouTubePlayer.Listener callbacks listed here with empty bodies. A subclass then
 * overrides only the events it needs, such as state changes or errors, and the rest are ignored.
 */
package com.pierfrancescosoffritti.youtubeplayer;

public abstract class AbstractYouTubePlayerListener implements YouTubePlayer.Listener {

    @Override
    public void onApiChange() { }

    @Override
    public void onPlaybackRateChange(String rate) { }

    @Override
    public void onVideoQuality(String videoId, String quality) { }

    @Override
    public void onVideoDuration(String videoId, String duration) { }

    @Override
    public void onPlaybackQualityChange(int quality) { }

    /**
     * Errors arrive as an int code and are dropped unless a subclass overrides this.
     */
    @Override
    public void onError(int error) { }

    @Override
    public void onStateChange(int state) { }

    @Override
    public void onVideoLoadedFraction(double fraction) { }

    @Override
    public void onLoadedSeconds(float seconds) { }

    @Override
    public void onCurrentSecond(float seconds) { }

    @Override
    public void onLog(String message) { }

    @Override
    public void onVideoData(String videoId, String duration) { }
}
