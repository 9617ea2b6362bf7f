/*
 * Thin facade over a PlaybackController2, where each method forwards to one controller call. Calls
 * cover track info, media and video ids, buffered position, seeking, volume, playback speed, audio
 * track choice and a source URL. Most methods are marked for the main thread, but
 * getCurrentTrackCount, getTrackCount and seekTo are not.
 */
package app.core;

import androidx.annotation.MainThread;

import com.alvatix.exoplayer.impl.TrackInfo;

public class TrackInfoProvider {

    /**
     * Package-visible and not final, so other code in app.core can replace the controller.
     */
    PlaybackController2 controller;

    public TrackInfoProvider(PlaybackController2 controller) {
        this.controller = controller;
    }

    @MainThread
    public TrackInfo[] getTrackInfos() {
        return controller.getTrackInfos();
    }

    @MainThread
    public String getMediaId() {
        return controller.getMediaId();
    }

    @MainThread
    public int getBufferedPosition() {
        return controller.getBufferedPosition();
    }

    @MainThread
    public void setAudioTrack(String trackName){
        controller.dispatchAudioPath(trackName);
    }

    @MainThread
    public void setSubtitleUrl(String url){
        controller.setSourceUrl(url);
    }

    /**
     * Gives the same result as getTrackCount. Both fetch the whole TrackInfo array just to read
     * its length.
     */
    public int getCurrentTrackCount(){
        return controller.getTrackInfos().length;
    }

    public boolean seekTo(int position){
        return controller.seekTo(position);
    }

    public int getTrackCount(){
        return controller.getTrackInfos().length;
    }
    @MainThread
    public float getVolume() {
        return controller.getVolume();
    }

    @MainThread
    public void setVolume(float volume) {
        controller.setVolume(volume);
    }

    @MainThread
    public float getPlaybackSpeed() {
        return controller.getPlaybackSpeed();
    }

    @MainThread
    public void setPlaybackSpeed(float speed) {
        controller.setPlaybackSpeed(speed);
    }

    @MainThread
    public int getSubtitleTrackCount() {
        // Counts the controller's subtitle tracks, which come from a separate array from the
        // TrackInfo array used by getTrackCount.
        return controller.getSubtitleTracks().length;
    }

    @MainThread
    public String getAudioTrack() {
        return controller.getAudioTrack();
    }

    @MainThread
    public String getCurrentVideoId() {
        return controller.getCurrentVideoId();
    }
}
