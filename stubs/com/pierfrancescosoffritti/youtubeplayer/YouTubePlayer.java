// Stand-in for the YouTube player interface of android-youtube-player (com.pierfrancescosoffritti), not served on
// Maven Central: the events a web player view sends back.
package com.pierfrancescosoffritti.youtubeplayer;

public interface YouTubePlayer {

    /** Events of the IFrame player page; states and error codes are the IFrame API's. */
    interface Listener {
        void onReady();

        void onStateChange(int state);

        /** The quality as a picture height (720 for hd720). */
        void onPlaybackQualityChange(int quality);

        void onPlaybackRateChange(String rate);

        void onError(int error);

        void onApiChange();

        void onCurrentSecond(float seconds);

        void onLoadedSeconds(float seconds);

        void onVideoLoadedFraction(double fraction);

        void onVideoDuration(String videoId, String duration);

        void onVideoQuality(String videoId, String quality);

        void onVideoData(String videoId, String duration);

        void onLog(String message);
    }
}
