/*
 * Plays 16-bit PCM from ExoPlayer on a native OpenSL player. configure settles the output format
 * through the active processors, and handleBuffer builds the player lazily on the first buffer,
 * runs the data through those processors and feeds it only when the player signals ready. The
 * media clock is startMediaTimeUs plus the time of the frames written, capped by what the position
 * tracker reports as played. flush and reset release the native player, so the next buffer builds
 * a new one that takes over the remembered play state and volume.
 */
package com.alvatix.exoplayer;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.AuxEffectInfo;
import com.google.android.exoplayer2.util.MimeTypes;

import java.nio.ByteBuffer;

import app.core.AppLog;
import app.core.AudioEffectsManager;

/**
 * Plays 16-bit PCM through OpenSL ES (OpenSLPlay) instead of an AudioTrack. The builder's audio
 * processors (the FFT processor) run on the audio first; the native player takes one buffer at a
 * time and says through readyForBuffer when it wants the next. Its equalizer, bass boost and
 * virtualizer are handed out by getEffectsFactory. OpenSL here plays at normal speed only and
 * without passthrough, offload or float output.
 */
public final class OpenSLAudioSink implements AudioSink {
    /**
     * Passed to the native player as its buffer length in frames; the byte size given to the
     * tracker and to errors is 1024 × 2 bytes × channels, so 4096 bytes for stereo.
     */
    private static final int SAMPLES_PER_BUFFER = 1024;

    public static final class Builder {
        /**
         * With no processors set, audio goes to the player unchanged.
         */
        private AudioProcessor[] audioProcessors = new AudioProcessor[0];

        /** Nothing is passed through to the device, so its capabilities don't matter. */
        public Builder setAudioCapabilities(AudioCapabilities audioCapabilities) {
            return this;
        }

        /** Output is always 16-bit. */
        public Builder setEnableFloatOutput(boolean enableFloatOutput) {
            return this;
        }

        /** There is no AudioTrack whose parameters could change speed. */
        public Builder setEnableAudioTrackPlaybackParams(boolean enable) {
            return this;
        }

        public Builder setAudioProcessors(AudioProcessor[] audioProcessors) {
            this.audioProcessors = audioProcessors;
            return this;
        }

        /** OpenSL has no offload. */
        public Builder setOffloadMode(int offloadMode) {
            return this;
        }

        public OpenSLAudioSink build() {
            return new OpenSLAudioSink(audioProcessors);
        }
    }

    private final AudioProcessor[] audioProcessors;
    private final OpenSLTrackPositionTracker positionTracker;
    @Nullable
    private Listener listener;
    @Nullable
    private OpenSLPlay play;
    /**
     * Kept only to be reported in InitializationException.
     */
    private Format inputFormat;
    /**
     * Rate and channel count after the active processors; they size the native player and turn
     * frame counts into time.
     */
    private int outputSampleRate;
    private int outputChannelCount;
    /**
     * Frames fed to the current player; set to 0 on flush and when a format change drops the
     * player.
     */
    private long writtenFrames;
    /**
     * Media time of the first frame written; C.TIME_UNSET until a buffer arrives after
     * construction or a flush.
     */
    private long startMediaTimeUs = C.TIME_UNSET;
    private boolean startMediaTimeNeedsSync;
    /**
     * The play state is remembered so that a player created later starts in it.
     */
    private boolean playing;
    private boolean endOfStreamHandled;
    /**
     * The last linear volume, applied again to each new player.
     */
    private float volume = 1f;
    private AudioAttributes audioAttributes = AudioAttributes.DEFAULT;

    private OpenSLAudioSink(AudioProcessor[] audioProcessors) {
        this.audioProcessors = audioProcessors;
        // The tracker's advancing and underrun callbacks go on to the sink listener when one is
        // set; the timestamp and latency problems are only logged.
        positionTracker = new OpenSLTrackPositionTracker(new OpenSLTrackPositionTracker.PositionListener() {
            @Override
            public void onPositionAdvancing(long playoutStartSystemTimeMs) {
                if (listener != null) {
                    listener.onPositionAdvancing(playoutStartSystemTimeMs);
                }
            }

            @Override
            public void onUnderrun(int bufferSize, long bufferSizeMs) {
                if (listener != null) {
                    // The third argument, the time since the last feed, is passed as 0.
                    listener.onUnderrun(bufferSize, bufferSizeMs, 0);
                }
            }

            @Override
            public void onInvalidLatency(long latencyUs) {
                AppLog.logDebug("OpenSLAudioSink", "invalid latency " + latencyUs);
            }

            @Override
            public void onPositionFramesMismatch(long audioTimestampPositionFrames, long audioTimestampSystemTimeUs,
                                                 long systemTimeUs, long playbackPositionUs) {
                AppLog.logDebug("OpenSLAudioSink", "position frames mismatch " + audioTimestampPositionFrames);
            }

            @Override
            public void onSystemTimeUsMismatch(long audioTimestampPositionFrames, long audioTimestampSystemTimeUs,
                                               long systemTimeUs, long playbackPositionUs) {
                AppLog.logDebug("OpenSLAudioSink", "system time mismatch " + audioTimestampSystemTimeUs);
            }
        });
    }

    /** The native effects of the player; null ones until audio has started. */
    public AudioEffectsManager.EffectsFactory getEffectsFactory() {
        // Each create call captures the player that exists at that moment, so an effect keeps
        // working on that player and does not follow a later one.
        return new OpenSLEffects();
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean supportsFormat(Format format) {
        return getFormatSupport(format) != SINK_FORMAT_UNSUPPORTED;
    }

    @Override
    public int getFormatSupport(Format format) {
        // Only raw 16-bit PCM passes; for example, ENCODING_PCM_FLOAT input gets
        // SINK_FORMAT_UNSUPPORTED.
        return MimeTypes.AUDIO_RAW.equals(format.sampleMimeType) && format.pcmEncoding == C.ENCODING_PCM_16BIT
                ? SINK_FORMAT_SUPPORTED_DIRECTLY : SINK_FORMAT_UNSUPPORTED;
    }

    @Override
    public void configure(Format inputFormat, int specifiedBufferSize, @Nullable int[] outputChannels)
            throws ConfigurationException {
        if (!supportsFormat(inputFormat)) {
            throw new ConfigurationException("OpenSL plays 16-bit PCM only", inputFormat);
        }
        // Each processor is configured with the format the previous active one produces; an
        // inactive processor's output is ignored. For example, 44100 Hz stereo stays 44100 Hz
        // stereo unless an active processor changes it.
        AudioProcessor.AudioFormat format = new AudioProcessor.AudioFormat(
                inputFormat.sampleRate, inputFormat.channelCount, C.ENCODING_PCM_16BIT);
        try {
            for (AudioProcessor processor : audioProcessors) {
                AudioProcessor.AudioFormat output = processor.configure(format);
                if (processor.isActive()) {
                    format = output;
                }
            }
        } catch (AudioProcessor.UnhandledAudioFormatException e) {
            throw new ConfigurationException(e, inputFormat);
        }
        // A new output format needs a new native player, made on the next buffer.
        if (play != null && (format.sampleRate != outputSampleRate || format.channelCount != outputChannelCount)) {
            // Before the player is dropped, the time already written is added to the start time:
            // 44100 frames at 44100 Hz add 1,000,000 µs, so the clock goes on from there once
            // writtenFrames starts again at 0.
            if (startMediaTimeUs != C.TIME_UNSET) {
                startMediaTimeUs += framesToDurationUs(writtenFrames);
            }
            writtenFrames = 0;
            // The player is dropped only when rate or channels change; a reconfigure with the same
            // output keeps it.
            releasePlay();
        }
        this.inputFormat = inputFormat;
        outputSampleRate = format.sampleRate;
        outputChannelCount = format.channelCount;
        // flush makes each processor apply its new configuration and drop the data it still held.
        for (AudioProcessor processor : audioProcessors) {
            processor.flush();
        }
    }

    /**
     * After this, play is null, and handleBuffer builds a new player on the next buffer.
     */
    private void releasePlay() {
        if (play != null) {
            play.shutdown();
            play = null;
        }
        positionTracker.release();
    }

    /**
     * Computes frames × 1,000,000 / rate, multiplying first to keep precision: 1024 frames at
     * 48000 Hz give 21333 µs. The result is meaningful only after configure has set
     * outputSampleRate.
     */
    private long framesToDurationUs(long frames) {
        return frames * C.MICROS_PER_SECOND / outputSampleRate;
    }

    @Override
    public boolean handleBuffer(ByteBuffer buffer, long presentationTimeUs, int encodedAccessUnitCount)
            throws InitializationException {
        // Built from the current output format; a nonzero first result from initialize is taken as
        // an error code and thrown with the requested format.
        if (play == null) {
            OpenSLPlay newPlay = new OpenSLPlay();
            int[] result = newPlay.initialize(outputSampleRate, SAMPLES_PER_BUFFER, outputChannelCount);
            if (result[0] != 0) {
                throw new InitializationException(result[0], outputSampleRate, outputChannelCount,
                        SAMPLES_PER_BUFFER * 2 * outputChannelCount, inputFormat, false, null);
            }
            newPlay.setPlaying(playing);
            newPlay.setVolume(toMillibel(volume));
            play = newPlay;
            // The tracker gets the frame size in bytes (2 × channels) and the native buffer size
            // in bytes.
            positionTracker.start(newPlay, false, C.ENCODING_PCM_16BIT, 2 * outputChannelCount,
                    SAMPLES_PER_BUFFER * 2 * outputChannelCount);
        }
        // The first buffer fixes the clock. After a discontinuity the start is recomputed so that
        // start plus the written time equals this buffer's time: 5,000,000 µs with 48000 frames
        // written at 48000 Hz gives 4,000,000 µs.
        if (startMediaTimeUs == C.TIME_UNSET) {
            startMediaTimeUs = presentationTimeUs;
        } else if (startMediaTimeNeedsSync) {
            startMediaTimeUs = presentationTimeUs - framesToDurationUs(writtenFrames);
            startMediaTimeNeedsSync = false;
        }
        // While the native player is busy, the buffer is left untouched, and false makes ExoPlayer
        // offer the same buffer again.
        if (!play.getReadyForBuffer().get()) {
            return false;
        }
        // The buffer counts as handled only once nothing of it remains; leftover bytes bring it
        // back on the next call.
        write(process(buffer));
        return !buffer.hasRemaining();
    }

    /** Runs the data through the active processors; what comes out of the last one is played. */
    private ByteBuffer process(ByteBuffer input) {
        // Inactive processors are skipped, so with none active the input buffer itself is returned
        // and written.
        ByteBuffer data = input;
        for (AudioProcessor processor : audioProcessors) {
            if (processor.isActive()) {
                processor.queueInput(data);
                data = processor.getOutput();
            }
        }
        return data;
    }

    private void write(ByteBuffer data) {
        // Copies the remaining bytes into a new array for the native call and counts whole frames:
        // 4096 bytes in stereo are 4096 / 4 = 1024 frames. Empty output writes nothing and leaves
        // the count as it was.
        int length = data.remaining();
        if (length == 0) {
            return;
        }
        byte[] bytes = new byte[length];
        data.get(bytes);
        play.feedBuffer(bytes, length);
        writtenFrames += length / (2 * outputChannelCount);
    }

    @Override
    public long getCurrentPositionUs(boolean sourceEnded) {
        // There is no position until a player exists and a buffer has set the start time.
        if (play == null || startMediaTimeUs == C.TIME_UNSET) {
            return CURRENT_POSITION_NOT_SET;
        }
        // The played position is capped at the time of the frames actually written: with 1024
        // frames at 48000 Hz it is at most start + 21333 µs.
        long positionUs = Math.min(positionTracker.getCurrentPositionUs(sourceEnded), framesToDurationUs(writtenFrames));
        return startMediaTimeUs + positionUs;
    }

    @Override
    public void play() {
        // playing is stored so that a player built later starts in the same state.
        playing = true;
        if (play != null) {
            play.setPlaying(true);
        }
    }

    @Override
    public void pause() {
        playing = false;
        if (play != null) {
            play.setPlaying(false);
        }
    }

    @Override
    public void handleDiscontinuity() {
        // The next buffer's time restarts the media clock from the frames written so far.
        startMediaTimeNeedsSync = true;
    }

    @Override
    public void playToEndOfStream() {
        // Runs at most once between flushes, and does nothing before any player exists.
        if (endOfStreamHandled || play == null) {
            return;
        }
        // Each active processor is told the stream ended, and its last output goes straight to the
        // player without waiting for readyForBuffer.
        for (AudioProcessor processor : audioProcessors) {
            if (processor.isActive()) {
                processor.queueEndOfStream();
                write(processor.getOutput());
            }
        }
        positionTracker.pause(writtenFrames);
        endOfStreamHandled = true;
    }

    @Override
    public boolean isEnded() {
        // Without a player the sink counts as ended; otherwise it ends once end of stream has been
        // handled and the tracker has caught up with all written frames.
        return play == null || (endOfStreamHandled && !hasPendingData());
    }

    @Override
    public boolean hasPendingData() {
        // True while the played time is behind the written time, for example 10,000 µs played of
        // 21,333 µs written.
        return play != null && positionTracker.getCurrentPositionUs(false) < framesToDurationUs(writtenFrames);
    }

    /** OpenSL plays at the normal speed only. */
    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        if (playbackParameters.speed != 1f) {
            AppLog.logDebug("OpenSLAudioSink", "speed not supported: " + playbackParameters.speed);
        }
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return PlaybackParameters.DEFAULT;
    }

    @Override
    public void setSkipSilenceEnabled(boolean skipSilenceEnabled) {
        if (skipSilenceEnabled) {
            AppLog.logDebug("OpenSLAudioSink", "skip silence not supported");
        }
    }

    @Override
    public boolean getSkipSilenceEnabled() {
        return false;
    }

    @Override
    public void setAudioAttributes(AudioAttributes audioAttributes) {
        this.audioAttributes = audioAttributes;
    }

    @Override
    public AudioAttributes getAudioAttributes() {
        return audioAttributes;
    }

    /** The native player has its own output, not an AudioTrack session. */
    @Override
    public void setAudioSessionId(int audioSessionId) {
        AppLog.logDebug("OpenSLAudioSink", "session " + audioSessionId + " not used by OpenSL");
    }

    @Override
    public void setAuxEffectInfo(AuxEffectInfo auxEffectInfo) {
        AppLog.logDebug("OpenSLAudioSink", "aux effects not supported");
    }

    @Override
    public void enableTunnelingV21() {
        throw new UnsupportedOperationException("OpenSL has no tunneling");
    }

    @Override
    public void disableTunneling() {
        // Tunneling is never enabled, see enableTunnelingV21.
        AppLog.logDebug("OpenSLAudioSink", "tunneling already off");
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        if (play != null) {
            play.setVolume(toMillibel(volume));
        }
    }

    /** OpenSL volume levels are millibels below full scale: 1 gives 0, 0.5 about -602. */
    private static int toMillibel(float volume) {
        // 2000 × log10(v) is the level in hundredths of a decibel; results below -96 dB are pinned
        // to -9600. For example, 0.0001 gives -8000, while 0.00001 would give -10000 and becomes
        // -9600.
        return volume <= 0f ? -9600 : Math.max(-9600, (int) (2000 * Math.log10(volume)));
    }

    @Override
    public void flush() {
        // Clears the clock and end-of-stream state and releases the player; the output format from
        // configure is kept, so the next buffer builds a player with it.
        for (AudioProcessor processor : audioProcessors) {
            processor.flush();
        }
        writtenFrames = 0;
        startMediaTimeUs = C.TIME_UNSET;
        startMediaTimeNeedsSync = false;
        endOfStreamHandled = false;
        releasePlay();
    }

    @Override
    public void experimentalFlushWithoutAudioTrackRelease() {
        // There is no AudioTrack to keep, so this is a full flush.
        flush();
    }

    @Override
    public void reset() {
        // After flush, the processors are also reset to unconfigured, so configure must run again
        // before playback.
        flush();
        for (AudioProcessor processor : audioProcessors) {
            processor.reset();
        }
    }

    /** The effects of the native player now playing; each is null while none is. */
    private final class OpenSLEffects implements AudioEffectsManager.EffectsFactory {
        @Nullable
        @Override
        public AudioEffectsManager.BassBoost createBassBoost(int priority, int audioSession) {
            // Null while no player exists, for example before the first buffer or after a flush;
            // release only switches the effect off and leaves the player to the sink.
            final OpenSLPlay p = play;
            return p == null ? null : new AudioEffectsManager.BassBoost() {
                public void setStrength(short s) { p.setStrength(s); }
                public void setEnabled(boolean enabled) { p.setBBEnabled(enabled); }
                public boolean isStrengthSupported() { return p.getStrengthSupported(); }
                public boolean isEnabled() { return p.getBBEnabled(); }
                public void release() { p.setBBEnabled(false); }
            };
        }

        @Nullable
        @Override
        public AudioEffectsManager.Equalizer createEqualizer(int priority, int audioSession) {
            final OpenSLPlay p = play;
            return p == null ? null : new AudioEffectsManager.Equalizer() {
                public void setEnabled(boolean enabled) { p.setEQEnabled(enabled); }
                public boolean isEnabled() { return p.getEQEnabled(); }
                public int getCenterFrequency(short b) { return p.getCenterFreq(b); }
                public short getNumberOfBands() { return p.getNumberOfBands(); }
                public short getNumberOfPresets() { return p.getNumberOfPresets(); }
                public String getPresetName(short s) { return p.getPresetName(s); }
                public short getBandLevel(short b) { return p.getBandLevel(b); }
                public short[] getBandLevels() {
                    // Fills a two-element array from the native getBandLevelRange and returns that
                    // range.
                    short[] range = new short[2];
                    p.getBandLevelRange(range);
                    return range;
                }
                public void setBandLevel(short b, short s) { p.setBandLevel(b, s); }
                public void usePreset(short s) { p.usePreset(s); }
                public void release() { p.setEQEnabled(false); }
            };
        }

        /** The native reverb has no switch: off is its preset 0 (none). */
        @Nullable
        @Override
        public AudioEffectsManager.PresetReverb createPresetReverb(int priority, int audioSession) {
            final OpenSLPlay p = play;
            return p == null ? null : new AudioEffectsManager.PresetReverb() {
                // The on/off flag and the chosen preset are kept here; a preset set while disabled
                // reaches the player only when the reverb is enabled.
                private boolean enabled;
                private short preset;
                public void setEnabled(boolean enabled) { this.enabled = enabled; p.setPreset(enabled ? preset : 0); }
                public boolean isEnabled() { return enabled; }
                public void setPreset(short s) { preset = s; if (enabled) p.setPreset(s); }
                public void release() { setEnabled(false); }
            };
        }

        @Nullable
        @Override
        public AudioEffectsManager.Virtualizer createVirtualizer(int priority, int audioSession) {
            final OpenSLPlay p = play;
            return p == null ? null : new AudioEffectsManager.Virtualizer() {
                public void setStrength(short s) { p.setVStrength(s); }
                public boolean isStrengthSupported() { return p.getVStrengthSupported(); }
                public void setEnabled(boolean enabled) { p.setVEnabled(enabled); }
                public boolean isEnabled() { return p.getVEnabled(); }
                public void release() { p.setVEnabled(false); }
            };
        }
    }
}
