package app.core;

import androidx.annotation.Nullable;

/**
 * A listener for audio renderer events.
 */
public interface AudioEventListener {

  /**
   * Invoked when the audio sink processes audio, and the current media position advances.
   *
   * @param positionMs The new media position in milliseconds.
   */
  void onPositionAdvance(long positionMs);

  /**
   * Invoked when the audio sink enters an error state.
   *
   * @param cause The error that occurred.
   */
  void onAudioSinkError(Exception cause);

  /**
   * Invoked when the input format changes.
   */
  void onInputFormatChanged(FormatInfo format);

  /**
   * Invoked when the audio sink indicates the format of its output has changed to be different to
   * the format of its input.
   */
  void onOutputFormatChanged(FormatInfo output);

  /**
   * Invoked when the underlying audio device is enabled or disabled.
   *
   * @param enabled Whether the device is enabled.
   */
  void onEnabledChanged(boolean enabled);
  /**
   * Invoked when an audio decoder encounters an error.
   *
   * @param decoderException The error that occurred.
   */
  void onDecoderError(Exception decoderException);

  /** Invoked when a decoder is created. */
  void onDecoderInitialized(MediaTrackFormat format, @Nullable CacheKey2 decoderReuseEvaluation);

  /** Invoked when a decoder is released. */
  void onDecoderReleased(String decoderName);

  /** Invoked when an audio sink is underrun. */
  void onUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

  /**
   * Reports decoder start-up details for a decoder named by decoderName, with two millisecond
   * values as their names state. The other methods are callbacks only, with no return value, so a
   * listener cannot veto or change the event. decoderReuseEvaluation in onDecoderInitialized may
   * be null.
   */
  void onDecoderInitializedDetails(
      String decoderName,
      long initializedTimestampMs,
      long initializationDurationMs);
}
