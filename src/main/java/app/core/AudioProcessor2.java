package app.core;

import com.google.android.gms.internal.ads.zzatk;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Interface for audio processors, which take audio data as input and transform it.
 *
 * <p>Call {@link #configure(int, int, int)} to configure the processor and {@link #flush()} to
 * prepare it for new input.
 *
 * <p>Call {@link #queueInput(ByteBuffer)} to queue input data to process. Call {@link #getOutput()}
 * to get any pending output.
 *
 * <p>Call {@link #queueEndOfStream()} when no more input data will be supplied.
 */
public interface AudioProcessor2 {

    /**
     * An empty buffer, used where there is no data.
     */
    ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    /**
     * Configures the processor to process input audio with the specified format.
     *
     * @param sampleRateHz    The sample rate of input audio in Hz.
     * @param channelCount    The number of interleaved channels in input audio.
     * @param encoding        The encoding of input audio.
     * @return Whether the configuration changed.
     * @throws zzatk If the provided input format is not supported and the
     *                                   processor cannot be configured.
     */
    boolean configure(int sampleRateHz, int channelCount, int encoding)
            throws zzatk;

    /**
     * Returns whether the processor will process input buffers.
     */
    boolean isActive();

    /**
     * Returns the number of audio channels in the data being provided to {@link #queueInput(ByteBuffer)}.
     */
    int getOutputSampleRate();

    /**
     * Returns the number of bytes used to represent one sample.
     */
    int getBytesPerSample();

    /**
     * Queues audio data between the position and limit of {@code buffer} for processing. After calling
     * this method, processed output may be available via {@link #getOutput()}. The buffer is
     * read-only.
     *
     * @param buffer The input buffer to process. Buffer position is updated to indicate how many
     *               bytes were consumed.
     */
    void queueInput(ByteBuffer buffer);

    /**
     * Queues an end of stream signal.
     */
    void queueEndOfStream();

    /**
     * Returns a {@link ByteBuffer} containing processed output data between its position and limit.
     * The buffer should be considered read-only.
     */
    ByteBuffer getOutput();

    /**
     * Returns whether this processor will not receive any more input data and won't produce any more
     * output. A processor that's in the flushed state will return {@code false}.
     */
    boolean isEnded();

    /**
     * Clears any buffered data and pending output.
     */
    void flush();

    /**
     * Resets the processor to its unconfigured state.
     */
    void reset();


}
