package com.music.player.testing;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

import java.nio.ByteBuffer;

/**
 * The host's audio output, as a device's (robolectric.properties): a playing track plays its frames at its sample rate
 * on the device's clock, and takes no more than its buffer holds ahead of what it played. Robolectric's counts every
 * frame written as played at once, so a player fed from a file reached the file's end as fast as it could decode it
 * (a song "ended" within milliseconds, and a queue ran through its songs on its own).
 */
@Implements(AudioTrack.class)
public class ShadowDeviceAudioTrack extends ShadowAudioTrack {

    @RealObject
    private AudioTrack track;
    private long writtenBytes;
    private long playedFrames;
    /** The clock's time when the track last started playing, -1 while it is not playing. */
    private long playingSince = -1;

    @Implementation
    protected void native_start() {
        if (playingSince < 0) {
            playingSince = SystemClock.uptimeMillis();
        }
    }

    @Implementation
    protected void native_pause() {
        playedFrames = played();
        playingSince = -1;
    }

    @Implementation
    protected void native_stop() {
        native_pause();
    }

    @Override
    @Implementation
    protected void flush() {
        super.flush();
        writtenBytes = 0;
        playedFrames = 0;
        if (playingSince >= 0) {
            playingSince = SystemClock.uptimeMillis();
        }
    }

    @Override
    @Implementation
    protected int getPlaybackHeadPosition() {
        return (int) played();
    }

    @Override
    @Implementation
    protected int native_write_byte(byte[] data, int offset, int size, int format, boolean blocking) {
        int taken = room(size);
        return taken <= 0 ? 0 : accept(super.native_write_byte(data, offset, taken, format, blocking));
    }

    @Override
    @Implementation
    protected int native_write_native_bytes(ByteBuffer data, int position, int size, int format, boolean blocking) {
        int taken = room(size);
        return taken <= 0 ? 0 : accept(super.native_write_native_bytes(data, position, taken, format, blocking));
    }

    private int accept(int written) {
        writtenBytes += Math.max(written, 0);
        return written;
    }

    /** The frames played: those written, no more than the clock has played since the start. */
    private long played() {
        long written = writtenBytes / frameSize();
        if (playingSince < 0) {
            return Math.min(playedFrames, written);
        }
        long elapsed = (SystemClock.uptimeMillis() - playingSince) * track.getSampleRate() / 1000;
        return Math.min(playedFrames + elapsed, written);
    }

    /** How many of size bytes fit in the buffer ahead of what was played, in whole frames. */
    private int room(int size) {
        long free = ((long) track.getBufferSizeInFrames() - (writtenBytes / frameSize() - played())) * frameSize();
        return (int) Math.max(0, Math.min(size, free));
    }

    private int frameSize() {
        int sample;
        switch (track.getAudioFormat()) {
            case AudioFormat.ENCODING_PCM_8BIT: sample = 1; break;
            case AudioFormat.ENCODING_PCM_24BIT_PACKED: sample = 3; break;
            case AudioFormat.ENCODING_PCM_FLOAT:
            case AudioFormat.ENCODING_PCM_32BIT: sample = 4; break;
            default: sample = 2;
        }
        return Math.max(1, track.getChannelCount()) * sample;
    }
}
