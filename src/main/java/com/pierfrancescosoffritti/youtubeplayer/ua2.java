package com.pierfrancescosoffritti.youtubeplayer;

public abstract class ua2 implements YouTubePlayer.Listener {

    @Override
    public void onApiChange() { }

    @Override
    public void onPlaybackRateChange(String error) { }

    @Override
    public void onVideoQuality(String videoId, String something) { }

    @Override
    public void onVideoDuration(String videoId, String something) { }

    @Override
    public void onPlaybackQualityChange(int state) { }

    @Override
    public void onError(int state) { }

    @Override
    public void onStateChange(int quality) { }

    @Override
    public void onVideoLoadedFraction(double fraction) { }

    @Override
    public void onLoadedSeconds(float something) { }

    @Override
    public void onCurrentSecond(float something) { }

    @Override
    public void onLog(String videoId) { }

    @Override
    public void onVideoData(String videoId, String duration) { }
}
