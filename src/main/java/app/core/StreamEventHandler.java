/*
 * AudioTrack stream event callback that, for the holder's current track, asks the sink's callback
 * for more data on both a data request and a tear-down.
 */
package app.core;

import android.media.AudioTrack;

final class StreamEventHandler extends AudioTrack.StreamEventCallback {

    final AudioSinkHolder holder;
    final AudioSinkUtil2 sinkUtil;

    StreamEventHandler(AudioSinkHolder holder, AudioSinkUtil2 sinkUtil) {
        this.holder = holder;
        this.sinkUtil = sinkUtil;
    }

    @Override
    public final void onDataRequest(AudioTrack track, int sizeInFrames) {
        // Events for any track other than the sink's current one are ignored.
        if (!track.equals(AudioSinkUtil2.getAudioTrack(holder.sink))) {
            return;
        }
        AudioSinkUtil2 sink = holder.sink;
        // Data is requested only when a callback is set and the sink is active.
        if (AudioSinkUtil2.getCallback(sink) != null && AudioSinkUtil2.isActive(sink)) {
            AudioSinkUtil2.getCallback(sink).requestData();
        }
    }

    @Override
    public final void onTearDown(AudioTrack track) {
        if (!track.equals(AudioSinkUtil2.getAudioTrack(holder.sink))) {
            return;
        }
        AudioSinkUtil2 sink = holder.sink;
        if (AudioSinkUtil2.getCallback(sink) != null && AudioSinkUtil2.isActive(sink)) {
            AudioSinkUtil2.getCallback(sink).requestData();
        }
    }
}
