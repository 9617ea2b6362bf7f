/*
 * Plays PCM audio through an Android AudioTrack by passing each input buffer through a chain of
 * audio processors, and reports the playback position as media time. configure must run first: it
 * sets up the processors and derives the sample rate, channel mask and buffer size. handleBuffer
 * then creates the track on first use, keeps presentation times aligned with the frames submitted,
 * and feeds the data through processBuffers to writeBuffer. Speed changes requested while a track
 * exists are queued as PendingParameters checkpoints, which getCurrentPositionUs applies once
 * playback reaches them. flush hands the old track to an AudioTrackReleaser and closes
 * releasingConditionVariable, which handleBuffer waits on before it builds a new track.
 */
package app.core;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.ConditionVariable;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.internal.ads.zzatk;
import com.google.android.gms.internal.ads.zzaty;
import com.google.android.gms.internal.ads.zzatz;
import com.google.android.gms.internal.ads.zzaud;

import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;

// AudioTrackPlayer is an audio player implemented using {@link AudioTrack}.
public final class AudioTrackPlayer {
	/**
	 * FIFO of speed-change checkpoints in the order they were written. getCurrentPositionUs pops
	 * each entry once the playback position reaches it, and flush clears the queue after adopting
	 * the speed of the last entry.
	 */
	private final LinkedList pendingParameterChanges;
	/**
	 * Fixed chain run in order: channel mapping, resampling with the channel map, then tempo and
	 * pitch. configure visits every processor, and setupProcessors copies only the active ones
	 * into activeProcessors.
	 */
	private final AudioProcessor2[] audioProcessors;
	/**
	 * Ring of up to 10 samples of (playback position minus system clock) in microseconds, averaged
	 * into smoothedPlayheadOffsetUs.
	 */
	private final long[] playheadOffsets;
	private final ConditionVariable releasingConditionVariable;
	private final AudioTimestampPoller audioTimestampPoller;

	private ByteBuffer inputBuffer;
	private ByteBuffer outputBuffer;
	private ByteBuffer[] outputBuffers;
	private AudioProcessor2[] activeProcessors;

	private AudioTrack audioTrack;
	private int audioSessionId;
	private long startMediaTimeUs;
	/**
	 * 0 means no start time is known yet, 1 means in sync, and 2 means the next buffer's
	 * presentation time must be absorbed into startMediaTimeUs. State 2 is set by handleBuffer or
	 * onPauseReset.
	 */
	private int audioTimestampState;

	private float volume;

	private boolean passthrough;
	private int sampleRate;
	private int channelConfig;
	private int encoding;
	private int outputEncoding;
	private int frameSize;
	private int outputFrameSize;
	/**
	 * In passthrough, the frame count of one encoded access unit, read from the first buffer after
	 * a flush; 0 means not yet known.
	 */
	private int framesPerEncodedSample;
	/**
	 * Track buffer size in bytes, chosen in configure; bufferSizeUs is the same size as a duration
	 * and is subtracted from the reported track latency.
	 */
	private int bufferSize;
	private long bufferSizeUs;

	/**
	 * Next slot to write in playheadOffsets, and how many slots hold valid samples (at most 10).
	 */
	private int playheadOffsetIndex;
	private int playheadOffsetCount;
	private long smoothedPlayheadOffsetUs;
	private long lastPlayheadSampleTimeUs;
	private boolean audioTimestampSet;
	private long lastTimestampSampleTimeUs;

	private long latencyUs;
	private Method getLatencyMethod;
	private long lastFeedElapsedRealtimeMs;
	private boolean handledEndOfStream;
	private boolean wasBehind;
	private final AudioTrackListener listener;

	private PlaybackSpeed pendingPlaybackParameters;

	private PlaybackSpeed playbackParameters;
	/**
	 * Counts of data the track has accepted, used by getWrittenFrames and hasPendingData;
	 * writtenPcmBytesTotal also limits how much the pre-21 path writes.
	 */
	private long writtenEncodedFrames;
	private long writtenPcmBytesTotal;
	/**
	 * Copy of the current output buffer for the pre-21 byte-array write path, reused while it is
	 * large enough; the offset tracks how much of it has been written.
	 */
	private byte[] temporaryBuffer;
	private int temporaryBufferOffset;
	/**
	 * -1 when no drain is running, otherwise the active processor currently being drained, kept
	 * across calls so a drain that returned false resumes where it stopped.
	 */
	private int drainingProcessorIndex;

	private final ResamplingProcessor resamplingProcessor;
	private final TempoPitchProcessor tempoPitchProcessor;
	/**
	 * Counts of data submitted to handleBuffer, used to predict the next presentation time. In
	 * passthrough, writtenEncodedBytes grows by framesPerEncodedSample per buffer, so
	 * getSubmittedFrames returns it directly as frames.
	 */
	private long writtenEncodedBytes;
	private long writtenPcmBytes;

	private boolean playing;

	/**
	 * System time of the last play() call; audio timestamps taken before it are discarded.
	 */
	private long playStartTimeUs;

	/**
	 * Taken from the last checkpoint applied: media time elapsed at the switch relative to
	 * startMediaTimeUs, and the playback position where it took effect.
	 */
	private long mediaTimeOffset;
	private long mediaPositionUs;

	public AudioTrackPlayer(Api21Marker onApi21Marker, AudioProcessor2[] processors, AudioTrackListener listener) {
		this.listener = listener;
		releasingConditionVariable = new ConditionVariable(true);
		if (Util.SDK_INT >= 18) {
			try {
				// Looked up by reflection; if it is absent the field stays null and
				// getCurrentPositionUs skips the latency query.
				getLatencyMethod = AudioTrack.class.getMethod("getLatency", (Class<?>[]) null);
			} catch (NoSuchMethodException e) {

			}
		}
		if (Util.SDK_INT >= 19) {
			audioTimestampPoller = new AudioTimestampPollerV19();
		} else {
			audioTimestampPoller = new AudioTimestampPoller(null);
		}
		resamplingProcessor = new ResamplingProcessor();
		tempoPitchProcessor = new TempoPitchProcessor();
		// The chain order matters: channels are mapped and resampled before the tempo processor
		// sees the data.
		audioProcessors = new AudioProcessor2[3 + 0];
		audioProcessors[0] = new ChannelMappingProcessor();
		audioProcessors[1] = resamplingProcessor;
		System.arraycopy(processors, 0, audioProcessors, 2, 0);
		audioProcessors[2] = tempoPitchProcessor;
		playheadOffsets = new long[10];
		volume = 1.0f;
		audioTimestampState = 0;
		audioSessionId = 0;
		playbackParameters = PlaybackSpeed.DEFAULT;
		drainingProcessorIndex = -1;
		activeProcessors = new AudioProcessor2[0];
		outputBuffers = new ByteBuffer[0];
		pendingParameterChanges = new LinkedList<>();
	}

	/**
	 * Returns true once the buffer has been fully consumed. On false the caller must pass the same
	 * buffer again, which the assertion below enforces while a buffer is in progress.
	 */
	public boolean handleBuffer(ByteBuffer buffer, long presentationTimeUs)
			throws zzatz, zzaud {
		Assertions.checkArgument(inputBuffer == null || buffer == inputBuffer);

		if (!isInitialized()) {
			// Waits until any track handed off by flush has been released before another one is
			// created.
			releasingConditionVariable.block();

			// Session id 0 lets the platform allocate one; otherwise the new track joins the
			// existing session.
			if (audioSessionId == 0) {
				audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, outputEncoding,
						bufferSize, AudioTrack.MODE_STREAM);
			} else {

				audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, outputEncoding,
						bufferSize, AudioTrack.MODE_STREAM, audioSessionId);
			}

			int state = audioTrack.getState();
			// A track that fails to initialize is released and cleared, so isInitialized stays
			// false and the next call tries again.
			if (state != AudioTrack.STATE_INITIALIZED) {
				try {

					audioTrack.release();
				} catch (Exception e) {

				} finally {
					audioTrack = null;
				}

				throw new zzatz(state, sampleRate, channelConfig, bufferSize);
			}

			int newAudioSessionId = audioTrack.getAudioSessionId();
			if (audioSessionId != newAudioSessionId) {
				audioSessionId = newAudioSessionId;
				AudioEventDispatcher.getDispatcher(((ConnectionProxy) listener).connection)
						.onAudioSessionId(newAudioSessionId);
			}
			audioTimestampPoller.setAudioTrack(audioTrack, isPassthroughWorkaround());
			setVolumeInternal();
			wasBehind = false;
			// play() may have been called before the track existed, so playback starts now.
			if (playing) {
				play();
			}
		}

		// On the pre-23 AC-3/E-AC-3 path no data is accepted while the track is paused, or while
		// it is stopped after its playhead has moved.
		if (isPassthroughWorkaround()) {
			if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
				wasBehind = false;
				return false;
			}
			if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED
					&& audioTimestampPoller.getPlaybackHeadPosition() != 0) {
				return false;
			}
		}

		// The flag holds whether the track still had unplayed data after the previous call; a
		// change from true to false while not stopped means the track ran dry, reported as an
		// underrun with the time since the last write.
		boolean wasBehind = this.wasBehind;
		this.wasBehind = hasPendingData();
		if (wasBehind && !this.wasBehind && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
			long elapsedSinceLastFeedMs = SystemClock.elapsedRealtime() - lastFeedElapsedRealtimeMs;
			AudioEventDispatcher.getDispatcher(((ConnectionProxy) listener).connection).onUnderrun(bufferSize,
					ChannelMasks.usToMs(bufferSizeUs), elapsedSinceLastFeedMs);
		}

		if (inputBuffer == null) {

			// Empty buffers are consumed at once and leave the timing state untouched.
			if (!buffer.hasRemaining()) {
				return true;
			}

			if (passthrough && framesPerEncodedSample == 0) {
				int framesPerSample;
				if (outputEncoding == AudioFormat.ENCODING_DTS || outputEncoding == AudioFormat.ENCODING_DTS_HD) {
					// The sample count is read from the DTS frame header.
					int position = buffer.position();
					// The count is a 7-bit field: the low bit of byte 4 supplies the top bit and
					// the upper six bits of byte 5 the rest, plus one, times 32. Example: byte 4
					// low bit 0 and byte 5 = 0x3C give (15 + 1) × 32 = 512.
					int highBits = (buffer.get(position + 4) & 1) << 6;
					framesPerSample = (((buffer.get(position + 5) & 0xfc) >> 2 | highBits) + 1) * 32;
				} else if (outputEncoding == AudioFormat.ENCODING_AC3) {
					framesPerSample = 1536;
				} else if (outputEncoding == AudioFormat.ENCODING_E_AC3) {
					framesPerSample = AC3Util.parseEAc3SyncframeAudioSampleCount(buffer);
				} else {
					throw new IllegalStateException("Unexpected audio encoding: " + outputEncoding);
				}
				framesPerEncodedSample = framesPerSample;
			}

			// Audio made at the old speed must be drained out first. The checkpoint then records
			// the new speed, this buffer's presentation time, and the duration of frames written
			// so far, and the chain is rebuilt.
			if (pendingPlaybackParameters != null) {
				if (!drainAudioProcessorsToEndOfStream()) {

					return false;
				}
				pendingParameterChanges.add(new PendingParameters(pendingPlaybackParameters,
						Math.max(0, presentationTimeUs), framesToDurationUs(getWrittenFrames()), null));

				pendingPlaybackParameters = null;
				setupProcessors();
			}

			if (audioTimestampState == 0) {

				startMediaTimeUs = Math.max(0, presentationTimeUs);
				audioTimestampState = 1;
			} else {

				// Example at 48 kHz: start 0 with 48000 frames submitted expects 1000000 µs. A
				// buffer stamped 1300000 is more than 200 ms off, so startMediaTimeUs shifts by
				// 300000.
				long expectedPresentationTimeUs = startMediaTimeUs
						+ framesToDurationUs(getSubmittedFrames());
				if (audioTimestampState == 1
						&& Math.abs(expectedPresentationTimeUs - presentationTimeUs) > 200000) {
					Log.e("AudioTrack",
							"Discontinuity detected [expected " + expectedPresentationTimeUs + ", got " + presentationTimeUs + "]");
					audioTimestampState = 2;
				}
				// In state 2, which onPauseReset can also set, even a small gap is absorbed
				// without the 200 ms threshold.
				if (audioTimestampState == 2) {

					startMediaTimeUs += presentationTimeUs - expectedPresentationTimeUs;
					audioTimestampState = 1;
					AudioEventDispatcher.markDiscontinuity(((ConnectionProxy) listener).connection,
							true);
				}
			}

			if (passthrough) {
				writtenEncodedBytes += framesPerEncodedSample;
			} else {
				writtenPcmBytes += buffer.remaining();
			}

			// The buffer stays current across calls until it has been fully written or processed.
			inputBuffer = buffer;
		}

		if (passthrough) {
			writeBuffer(inputBuffer, presentationTimeUs);
		} else {
			processBuffers(presentationTimeUs);
		}

		if (!inputBuffer.hasRemaining()) {
			inputBuffer = null;
			return true;
		}

		return false;
	}

	/**
	 * Walks the chain from the track backward: index count is the track write and lower indices
	 * are processors. When a processor yields output the walk moves forward to pass it on; when a
	 * stage's input is used up it steps back. It returns as soon as some input still has bytes
	 * left.
	 */
	private void processBuffers(long avSyncPresentationTimeUs) throws zzaud {
		int count = activeProcessors.length;
		int index = count;
		while (index >= 0) {
			ByteBuffer input = index > 0 ? outputBuffers[index - 1]
					: inputBuffer != null ? inputBuffer : AudioProcessor2.EMPTY_BUFFER;
			if (index == count) {
				writeBuffer(input, avSyncPresentationTimeUs);
			} else {
				AudioProcessor2 audioProcessor = activeProcessors[index];
				audioProcessor.queueInput(input);
				ByteBuffer output = audioProcessor.getOutput();
				outputBuffers[index] = output;
				if (output.hasRemaining()) {

					index++;
					continue;
				}
			}

			if (input.hasRemaining()) {

				return;
			}
			index--;
		}
	}

	/**
	 * Writes what the track will take without blocking and returns true only when the whole buffer
	 * is written. A partly written buffer is kept in outputBuffer, and later calls must pass that
	 * same buffer.
	 */
	private boolean writeBuffer(ByteBuffer buffer, long avSyncPresentationTimeUs) throws zzaud {
		if (!buffer.hasRemaining()) {
			return true;
		}
		if (outputBuffer != null) {
			Assertions.checkArgument(outputBuffer == buffer);
		} else {
			outputBuffer = buffer;
			// Before API 21 the track only accepts byte arrays, so the remaining bytes are copied
			// once and the position is restored, letting buffer.remaining() still track progress.
			if (Util.SDK_INT < 21) {
				int bytesRemaining = buffer.remaining();
				if (temporaryBuffer == null || temporaryBuffer.length < bytesRemaining) {
					temporaryBuffer = new byte[bytesRemaining];
				}
				int originalPosition = buffer.position();
				buffer.get(temporaryBuffer, 0, bytesRemaining);
				((Buffer) buffer).position(originalPosition);
				temporaryBufferOffset = 0;
			}
		}
		int bytesWritten = 0;
		int bytesRemaining = buffer.remaining();
		if (Util.SDK_INT < 21) {
			// Writes are limited to the free space in the track. Example: bufferSize 32000, 40000
			// bytes written, playhead at 3000 frames × 4 bytes = 12000 gives 28000 pending, so at
			// most 4000 bytes are written.
			int bytesPending = (int) (writtenPcmBytesTotal
					- audioTimestampPoller.getPlaybackHeadPosition() * outputFrameSize);
			int bytesToWrite = bufferSize - bytesPending;
			if (bytesToWrite > 0) {
				bytesToWrite = Math.min(bytesRemaining, bytesToWrite);
				bytesWritten = audioTrack.write(temporaryBuffer, temporaryBufferOffset, bytesToWrite);
				if (bytesWritten > 0) {
					temporaryBufferOffset += bytesWritten;
					((Buffer) buffer).position(buffer.position() + bytesWritten);
				}
			}
		} else {
			bytesWritten = audioTrack.write(buffer, bytesRemaining, AudioTrack.WRITE_NON_BLOCKING);
		}

		lastFeedElapsedRealtimeMs = SystemClock.elapsedRealtime();

		// A negative result is a track error code and is thrown as zzaud.
		if (bytesWritten < 0) {
			throw new zzaud(bytesWritten);
		}

		if (!passthrough) {
			writtenPcmBytesTotal += bytesWritten;
		}

		if (bytesWritten == bytesRemaining) {
			if (passthrough) {
				writtenEncodedFrames += framesPerEncodedSample;
			}
			outputBuffer = null;
			return true;
		}

		return false;
	}

	/**
	 * Returns media time in µs, or Long.MIN_VALUE before a track exists or before the first buffer
	 * has set a start time. While playing, it samples the playhead at most every 30 ms and
	 * refreshes the timestamp and latency at most every 500 ms.
	 */
	public long getCurrentPositionUs(boolean sourceEnded) {
		if (!isInitialized() || audioTimestampState == 0) {
			return Long.MIN_VALUE;
		}

		if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
			long playbackPositionUs = audioTimestampPoller.getPositionUs();
			if (playbackPositionUs != 0) {
				long systemClockUs = System.nanoTime() / 1000;
				if (systemClockUs - lastPlayheadSampleTimeUs >= 30000) {
					playheadOffsets[playheadOffsetIndex] = playbackPositionUs - systemClockUs;
					playheadOffsetIndex = (playheadOffsetIndex + 1) % 10;
					if (playheadOffsetCount < 10) {
						playheadOffsetCount++;
					}
					lastPlayheadSampleTimeUs = systemClockUs;
					smoothedPlayheadOffsetUs = 0;
					for (int i = 0; i < playheadOffsetCount; i++) {

						// Each sample is divided by the count before it is added, so the sum is
						// the mean of up to 10 offsets.
						smoothedPlayheadOffsetUs += playheadOffsets[i] / playheadOffsetCount;
					}
				}

				if (!isPassthroughWorkaround() && systemClockUs - lastTimestampSampleTimeUs >= 500000) {
					audioTimestampSet = audioTimestampPoller.hasTimestamp();
					if (audioTimestampSet) {

						long audioTimestampSystemTimeUs = audioTimestampPoller.getTimestampNanoTime() / 1000;
						long audioTimestampPositionFrames = audioTimestampPoller.getTimestampFramePosition();
						// Timestamps taken before the last play() belong to an earlier run and are
						// dropped.
						if (audioTimestampSystemTimeUs < playStartTimeUs) {

							audioTimestampSet = false;
						} else if (Math.abs(audioTimestampSystemTimeUs - systemClockUs) > 5000000) {
							new StringBuilder().append("Spurious audio timestamp (system clock mismatch): ")
									.append(audioTimestampPositionFrames).append(", ").append(audioTimestampSystemTimeUs)
									.append(", ").append(systemClockUs).append(", ").append(playbackPositionUs);
							audioTimestampSet = false;
						} else if (Math.abs(
								framesToDurationUs(audioTimestampPositionFrames) - playbackPositionUs) > 5000000) {
							new StringBuilder().append("Spurious audio timestamp (frame position mismatch): ")
									.append(audioTimestampPositionFrames).append(", ").append(audioTimestampSystemTimeUs)
									.append(", ").append(systemClockUs).append(", ").append(playbackPositionUs);
							audioTimestampSet = false;
						}
					}
					if (getLatencyMethod != null && !passthrough) {
						try {

							// The track's latency in ms, converted to µs, minus this player's own
							// buffer duration, floored at 0. Example: 300 ms with bufferSizeUs
							// 250000 gives 50000 µs.
							long audioTrackLatencyUs = (Integer) getLatencyMethod.invoke(audioTrack, (Object[]) null)
									* 1000L - bufferSizeUs;
							latencyUs = Math.max(audioTrackLatencyUs, 0);

							if (latencyUs > 5000000) {
								new StringBuilder().append("Ignoring impossibly large audio latency: ")
										.append(latencyUs);
								latencyUs = 0;
							}
						} catch (Exception e) {

							// After any reflection failure, getLatency is never called again.
							getLatencyMethod = null;
						}
					}
					lastTimestampSampleTimeUs = systemClockUs;
				}
			}
		}

		long systemClockUs = System.nanoTime() / 1000;
		long positionUs;
		if (audioTimestampSet) {

			// The position is extrapolated from the timestamp. Example at 48 kHz: a timestamp at
			// 96000 frames taken 500 ms ago adds 24000 frames, giving 120000 frames, or 2500000
			// µs.
			long elapsedSinceTimestampFrames = durationUsToFrames(
					systemClockUs - audioTimestampPoller.getTimestampNanoTime() / 1000);

			positionUs = framesToDurationUs(
					audioTimestampPoller.getTimestampFramePosition() + elapsedSinceTimestampFrames);
		} else {

			// With no playhead samples yet, the poller position is read directly; otherwise the
			// smoothed offset is added to the clock. Latency is subtracted only while the source
			// has not ended.
			if (playheadOffsetCount == 0) {

				positionUs = audioTimestampPoller.getPositionUs();

			} else {

				positionUs = systemClockUs + smoothedPlayheadOffsetUs;
			}
			if (!sourceEnded) {
				positionUs -= latencyUs;
			}
		}
		long mediaPositionUs = startMediaTimeUs;
		// Every checkpoint the playback position has passed is applied in order, each replacing
		// the speed and the reference point that media time is measured from.
		while (!pendingParameterChanges.isEmpty()
				&& positionUs >= PendingParameters.getPositionUs((PendingParameters) pendingParameterChanges.getFirst())) {
			PendingParameters next = (PendingParameters) pendingParameterChanges.remove();
			playbackParameters = PendingParameters.getPlaybackParameters(next);
			this.mediaPositionUs = PendingParameters.getPositionUs(next);
			this.mediaTimeOffset = PendingParameters.getMediaTimeUs(next) - startMediaTimeUs;
		}

		// At speed 1 media time advances one-for-one from the checkpoint. Otherwise the tempo
		// processor's measured input/output byte ratio is used once it has emitted at least 1024
		// bytes and no checkpoints are queued; failing that, the nominal speed. Example: speed 2
		// and 100 ms after the checkpoint give 200 ms of media.
		if (playbackParameters.speed == 1f) {
			mediaPositionUs += positionUs - this.mediaPositionUs + mediaTimeOffset;
		} else if (pendingParameterChanges.isEmpty() && tempoPitchProcessor.getOutputBytes() >= 1024) {
			mediaPositionUs += mediaTimeOffset
					+ Util.scaleLargeValue(positionUs - this.mediaPositionUs, tempoPitchProcessor.getInputBytes(),
							tempoPitchProcessor.getOutputBytes());
		} else {

			mediaPositionUs += mediaTimeOffset
					+ (long) ((double) playbackParameters.speed * (double) (positionUs - this.mediaPositionUs));
		}

		return mediaPositionUs;
	}

	/**
	 * The tempo processor picks the speed it supports and pitch is fixed at 1. The request is
	 * compared with the newest known value (pending, last queued, or current), and with a live
	 * track the change waits for handleBuffer. The returned value can therefore lag the request.
	 */
	public PlaybackSpeed setPlaybackParameters(PlaybackSpeed playbackParameters) {
		if (passthrough) {

			this.playbackParameters = PlaybackSpeed.DEFAULT;
		} else {
			float speed = tempoPitchProcessor.setSpeed(playbackParameters.speed);
			tempoPitchProcessor.setPitch(1.0f);
			PlaybackSpeed newPlaybackParameters = new PlaybackSpeed(speed, 1.0f);
			PlaybackSpeed lastSetPlaybackParameters = pendingPlaybackParameters != null ? pendingPlaybackParameters
					: !pendingParameterChanges.isEmpty()
					? PendingParameters.getPlaybackParameters((PendingParameters) pendingParameterChanges.getLast())
					: this.playbackParameters;
			if (!newPlaybackParameters.equals(lastSetPlaybackParameters)) {
				if (isInitialized()) {

					pendingPlaybackParameters = newPlaybackParameters;
				} else {

					this.playbackParameters = newPlaybackParameters;
				}
			}
		}
		return this.playbackParameters;
	}

	public PlaybackSpeed getPlaybackParameters() {
		return playbackParameters;
	}

	public void configure(String mimeType, int channelCount, int sampleRate, int encoding,
			int specifiedBufferSize, int[] outputChannels) throws zzaty {
		int channelCount2 = channelCount, encoding2 = encoding;
		int channelConfig;
		// Input frame size, used by getSubmittedFrames to turn submitted bytes into frames.
		frameSize = Util.getPcmFrameSize(encoding, channelCount);
		resamplingProcessor.setChannelMap(outputChannels);

		AudioProcessor2[] availableAudioProcessors = audioProcessors;
		boolean flush = false;
		for (AudioProcessor2 audioProcessor : availableAudioProcessors) {
			try {
				// If any processor reports a change, the active chain is rebuilt.
				flush |= audioProcessor.configure(sampleRate, channelCount2, encoding2);
			} catch (zzatk e) {
				throw new zzaty(e);
			}
			if (audioProcessor.isActive()) {
				channelCount2 = audioProcessor.getOutputSampleRate();
				audioProcessor.getOutputEncoding();
				encoding2 = AudioFormat.ENCODING_PCM_16BIT;
			}
		}
		if (flush) {
			setupProcessors();
		}

		// Counts outside 1 to 8 are rejected with zzaty.
		switch (channelCount2) {
		case 1:
			channelConfig = AudioFormat.CHANNEL_OUT_MONO;
			break;
		case 2:
			channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
			break;
		case 3:
			channelConfig = AudioFormat.CHANNEL_OUT_STEREO | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
			break;
		case 4:
			channelConfig = AudioFormat.CHANNEL_OUT_QUAD;
			break;
		case 5:
			channelConfig = AudioFormat.CHANNEL_OUT_QUAD | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
			break;
		case 6:
			channelConfig = AudioFormat.CHANNEL_OUT_5POINT1;
			break;
		case 7:
			channelConfig = AudioFormat.CHANNEL_OUT_5POINT1 | AudioFormat.CHANNEL_OUT_BACK_CENTER;
			break;
		case 8:
			channelConfig = ChannelMasks.CHANNEL_OUT_7POINT1_SURROUND;
			break;
		default:
			throw new zzaty("Unsupported channel count: " + channelCount2);
		}

		// On one specific device at API 23 or lower, 3- and 5-channel layouts are widened to 5.1,
		// and 7 channels to 7.1.
		if (Util.SDK_INT <= 23 && "foster".equals(Util.DEVICE) && "NVIDIA".equals(Util.MANUFACTURER)) {
			switch (channelCount2) {
			case 3:
			case 5:
				channelConfig = AudioFormat.CHANNEL_OUT_5POINT1;
				break;
			case 7:
				channelConfig = ChannelMasks.CHANNEL_OUT_7POINT1_SURROUND;
				break;
			default:
				break;
			}
		}

		if (Util.SDK_INT <= 25 && "fugu".equals(Util.DEVICE)) {

		}

		// With nothing changed, the existing track and its buffered audio are kept.
		if (!flush && isInitialized() && this.encoding == encoding2 && this.sampleRate == sampleRate
				&& this.channelConfig == channelConfig) {

			return;
		}

		flush();

		this.encoding = encoding2;
		passthrough = false;
		this.sampleRate = sampleRate;
		this.channelConfig = channelConfig;

		outputEncoding = AudioFormat.ENCODING_PCM_16BIT;
		outputFrameSize = Util.getPcmFrameSize(AudioFormat.ENCODING_PCM_16BIT, channelCount2);
		int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, outputEncoding);
		Assertions.checkState(minBufferSize != AudioTrack.ERROR_BAD_VALUE);
		// Four times the platform minimum, clamped to 250 to 750 ms of output, with the upper
		// bound never below the minimum. Example: 48 kHz stereo 16-bit has 4-byte frames, so the
		// range is 48000 to 144000 bytes.
		int multipliedBufferSize = minBufferSize * 4;
		int minAppBufferSize = (int) durationUsToFrames(250000) * outputFrameSize;
		int maxAppBufferSize = (int) Math.max(minBufferSize,
				durationUsToFrames(750000) * outputFrameSize);
		if (multipliedBufferSize < minAppBufferSize) {
			multipliedBufferSize = minAppBufferSize;
		} else if (multipliedBufferSize > maxAppBufferSize) {
			multipliedBufferSize = maxAppBufferSize;
		}
		bufferSize = multipliedBufferSize;

		bufferSizeUs = framesToDurationUs(bufferSize / outputFrameSize);
		// Passes the current speed to the tempo processor again under the new format.
		setPlaybackParameters(playbackParameters);
	}

	public boolean isEnded() {
		return !isInitialized() || (handledEndOfStream && !hasPendingData());
	}

	public boolean hasPendingData() {
		// The AC-3/E-AC-3 workaround also counts a paused track whose playhead is still 0 as
		// holding data.
		return isInitialized()
				&& (getWrittenFrames() > audioTimestampPoller.getPlaybackHeadPosition()
						|| (isPassthroughWorkaround() && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED
								&& audioTrack.getPlaybackHeadPosition() == 0));
	}

	public void play() {
		playing = true;
		if (isInitialized()) {
			playStartTimeUs = System.nanoTime() / 1000;
			audioTrack.play();
		}
	}

	public void playToEndOfStream() throws zzaud {
		if (!handledEndOfStream && isInitialized()) {
			if (drainAudioProcessorsToEndOfStream()) {

				// The poller is given the total written frames so it knows where the stream ends.
				// If draining is unfinished, the caller must call again.
				audioTimestampPoller.start(getWrittenFrames());
				handledEndOfStream = true;
			}
		}
	}

	private boolean drainAudioProcessorsToEndOfStream() throws zzaud {
		// On a resumed drain this stays false, so the processor being drained does not get a
		// second end-of-stream.
		boolean audioProcessorNeedsEndOfStream = false;
		if (drainingProcessorIndex == -1) {
			// Passthrough data bypasses the processors, so only the leftover output buffer is
			// written.
			drainingProcessorIndex = passthrough ? activeProcessors.length : 0;
			audioProcessorNeedsEndOfStream = true;
		}
		while (drainingProcessorIndex < activeProcessors.length) {
			AudioProcessor2 audioProcessor = activeProcessors[drainingProcessorIndex];
			if (audioProcessorNeedsEndOfStream) {
				audioProcessor.queueEndOfStream();
			}
			processBuffers(-9223372036854775807L);
			if (!audioProcessor.isEnded()) {
				return false;
			}
			audioProcessorNeedsEndOfStream = true;
			drainingProcessorIndex++;
		}

		if (outputBuffer != null) {
			writeBuffer(outputBuffer, -9223372036854775807L);
			if (outputBuffer != null) {
				// A partly written final buffer keeps the drain unfinished; drainingProcessorIndex
				// stays at the end, so the next call only retries this write.
				return false;
			}
		}

		drainingProcessorIndex = -1;

		return true;
	}

	public void pause() {
		playing = false;
		if (isInitialized()) {
			// Smoothing samples from before the pause would skew the position once playback
			// resumes.
			resetSyncParams();
			audioTimestampPoller.pause();
		}
	}

	public void onPauseReset() {

		// Makes the next buffer resynchronize startMediaTimeUs without the 200 ms threshold.
		if (audioTimestampState == 1) {
			audioTimestampState = 2;
		}
	}

	public void reset() {
		flush();
		for (AudioProcessor2 audioProcessor : audioProcessors) {
			audioProcessor.reset();
		}
		// Clearing the session makes the next track get a newly allocated session.
		audioSessionId = 0;
		playing = false;
	}

	/**
	 * Does nothing until a track exists. A pending speed and any queued checkpoints collapse into
	 * the current speed, all counters and timing state are cleared, and the track is paused and
	 * handed to the releaser.
	 */
	public void flush() {
		if (isInitialized()) {
			writtenPcmBytes = 0;
			writtenEncodedBytes = 0;
			writtenPcmBytesTotal = 0;
			writtenEncodedFrames = 0;
			framesPerEncodedSample = 0;
			if (pendingPlaybackParameters != null) {
				playbackParameters = pendingPlaybackParameters;
				pendingPlaybackParameters = null;
			} else if (!pendingParameterChanges.isEmpty()) {
				playbackParameters = PendingParameters
						.getPlaybackParameters((PendingParameters) pendingParameterChanges.getLast());
			}
			pendingParameterChanges.clear();
			mediaTimeOffset = 0;
			mediaPositionUs = 0;
			inputBuffer = null;
			outputBuffer = null;
			for (int i = 0; i < activeProcessors.length; i++) {
				AudioProcessor2 audioProcessor = activeProcessors[i];
				audioProcessor.flush();
				outputBuffers[i] = audioProcessor.getOutput();
			}
			handledEndOfStream = false;
			drainingProcessorIndex = -1;
			audioTimestampState = 0;
			latencyUs = 0;
			resetSyncParams();
			if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
				audioTrack.pause();
			}

			AudioTrack toRelease = audioTrack;
			audioTrack = null;
			audioTimestampPoller.setAudioTrack(null, false);
			// Closed before the releaser starts, so a concurrent handleBuffer waits for the
			// release before creating a new track.
			releasingConditionVariable.close();
			new AudioTrackReleaser(this, toRelease).start();
		}
	}

	public void setVolume(float volume) {
		if (this.volume != volume) {
			this.volume = volume;
			setVolumeInternal();
		}
	}

	private void setVolumeInternal() {
		if (!isInitialized()) {
			return;
		}
		if (Util.SDK_INT >= 21) {
			audioTrack.setVolume(volume);
			return;
		}
		// Before API 21 only the per-channel stereo call is used, with the same gain on both
		// sides.
		audioTrack.setStereoVolume(volume, volume);
	}

	static ConditionVariable getReleasingConditionVariable(AudioTrackPlayer player) {
		return player.releasingConditionVariable;
	}

	private boolean isInitialized() {
		return audioTrack != null;
	}

	private void resetSyncParams() {
		smoothedPlayheadOffsetUs = 0;
		playheadOffsetCount = 0;
		playheadOffsetIndex = 0;
		lastPlayheadSampleTimeUs = 0;
		audioTimestampSet = false;
		lastTimestampSampleTimeUs = 0;
	}

	private void setupProcessors() {
		ArrayList audioProcessors = new ArrayList<>();
		for (AudioProcessor2 audioProcessor : this.audioProcessors) {
			if (audioProcessor.isActive()) {
				audioProcessors.add(audioProcessor);
			} else {
				audioProcessor.flush();
			}
		}
		int count = audioProcessors.size();
		activeProcessors = (AudioProcessor2[]) audioProcessors.toArray(new AudioProcessor2[count]);
		outputBuffers = new ByteBuffer[count];
		for (int i = 0; i < count; i++) {
			AudioProcessor2 audioProcessor = activeProcessors[i];
			audioProcessor.flush();
			outputBuffers[i] = audioProcessor.getOutput();
		}
	}

	private long durationUsToFrames(long durationUs) {
		// Example: 250000 µs at 44100 Hz gives 11025 frames.
		return durationUs * sampleRate / 1000000;
	}

	private long framesToDurationUs(long frameCount) {
		return frameCount * 1000000 / sampleRate;
	}

	private long getSubmittedFrames() {
		// Frames handed in through handleBuffer, measured in input frames for PCM.
		return passthrough ? writtenEncodedBytes : writtenPcmBytes / frameSize;
	}

	private long getWrittenFrames() {
		// Frames accepted by the track, measured in output frames for PCM.
		return passthrough ? writtenEncodedFrames : writtenPcmBytesTotal / outputFrameSize;
	}

	// Before API 23, AC-3 and E-AC-3 output needs special handling of the playback state.
	private boolean isPassthroughWorkaround() {
		return Util.SDK_INT < 23
				&& (outputEncoding == AudioFormat.ENCODING_AC3 || outputEncoding == AudioFormat.ENCODING_E_AC3);
	}

}
