package app.core;

import com.google.android.gms.internal.ads.zzatk;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * Changes playback speed through SonicStretcher; only encoding 2 is accepted, at 2 bytes per
 * sample.
 */
public final class TempoPitchProcessor implements AudioProcessor2 {
    private int outputSampleRate;
    private int inputSampleRate;
    private float speed;
    private float pitch;
    private long inputBytes;
    private long outputBytes;
    private boolean inputEnded;
    private SonicStretcher sonic;
    private ByteBuffer buffer;
    private ShortBuffer shortBuffer;
    private ByteBuffer outputBuffer;

    /**
     * -1 marks both rates as unconfigured until configure() runs.
     */
    public TempoPitchProcessor() {
        speed = 1F;
        pitch = 1F;
        outputSampleRate = -1;
        inputSampleRate = -1;
        buffer = EMPTY_BUFFER;
        shortBuffer = buffer.asShortBuffer();
        outputBuffer = EMPTY_BUFFER;
    }

    /**
     * Sets the playback speed.
     *
     * @param speed The requested playback speed.
     * @return The actual playback speed achieved. This may differ from the requested playback speed
     * if the playback speed is outside the supported range.
     */
    public final float setSpeed(float speed) {
        // Clamped to 0.1 to 8; e.g. 10 becomes 8. Only stored here; the next flush() passes it to
        // a new stretcher.
        this.speed = Util.constrain(speed, 0.1F, 8F);
        return this.speed;
    }

    /**
     * Sets the pitch to 1x; the requested pitch is not used.
     *
     * @param pitch The requested pitch.
     * @return The pitch that is set, always 1.
     */
    public final float setPitch(float pitch) {
        this.pitch = Util.constrain(1F, 0.1F, 8F);
        return 1F;
    }

    /**
     * Returns the total number of input bytes.
     */
    public final long getInputBytes() {
        return inputBytes;
    }

    /**
     * Returns the total number of output bytes.
     */
    public final long getOutputBytes() {
        return outputBytes;
    }

    /**
     * Returns the number of audio channels in the data being provided to {@link #queueInput(ByteBuffer)}.
     */
    @Override
    public final int getOutputSampleRate() {
        return outputSampleRate;
    }

    /**
     * Returns the number of bytes used to represent one sample.
     */
    @Override
    public final int getBytesPerSample() {
        return 2;
    }

    @Override
    public final boolean configure(int inputSampleRate, int outputSampleRate, int encoding)
            throws zzatk {
        // Any other encoding throws before the stored rates change.
        if (encoding != 2) {
            throw new zzatk(inputSampleRate, outputSampleRate, encoding);
        }
        // Returns false when both rates match the stored ones, so an unchanged format reports no
        // change.
        if (this.inputSampleRate == inputSampleRate && this.outputSampleRate == outputSampleRate) {
            return false;
        }
        this.inputSampleRate = inputSampleRate;
        this.outputSampleRate = outputSampleRate;
        return true;
    }

    @Override
    public final boolean isActive() {
        // Active when speed or pitch differs from 1 by at least 0.01; e.g. a speed of 1.005 counts
        // as inactive.
        return Math.abs(speed - 1F) >= 0.01F || Math.abs(pitch - 1F) >= 0.01F;
    }

    @Override
    public final void queueInput(ByteBuffer inputBuffer) {
        // sonic is null until flush() runs, so flush() must follow construction or reset() before
        // input is queued.
        if (inputBuffer.hasRemaining()) {
            ShortBuffer shortBuffer = inputBuffer.asShortBuffer();
            int inputSize = inputBuffer.remaining();
            inputBytes += inputSize;
            // All remaining bytes go to the stretcher, so the input position is moved to its
            // limit.
            sonic.putInput(shortBuffer);
            ((Buffer) inputBuffer).position(inputBuffer.position() + inputSize);
        }
        int outputSize =
                sonic.numAvailableFrames()
                        * outputSampleRate
                        * 2;
        if (outputSize > 0) {
            // The direct buffer is reallocated only to grow, otherwise reused, so earlier output
            // must be consumed before the next call.
            if (buffer.capacity() < outputSize) {
                buffer = ByteBuffer.allocateDirect(outputSize).order(ByteOrder.nativeOrder());
                shortBuffer = buffer.asShortBuffer();
            } else {
                ((Buffer) buffer).clear();
                ((Buffer) shortBuffer).clear();
            }
            sonic.readOutput(shortBuffer);
            outputBytes += outputSize;
            ((Buffer) buffer).limit(outputSize);
            // getOutput hands this buffer out once, then returns EMPTY_BUFFER until new output
            // arrives.
            outputBuffer = buffer;
        }
    }

    @Override
    public final void queueEndOfStream() {
        sonic.queueEndOfStream();
        inputEnded = true;
    }

    @Override
    public final ByteBuffer getOutput() {
        ByteBuffer outputBuffer = this.outputBuffer;
        this.outputBuffer = EMPTY_BUFFER;
        return outputBuffer;
    }

    @Override
    public final boolean isEnded() {
        // Ended once input has ended and the stretcher holds no more frames.
        return inputEnded && (sonic == null || sonic.numAvailableFrames() == 0);
    }

    @Override
    public final void flush() {
        // A new stretcher drops any buffered audio and picks up the current speed and pitch.
        sonic =
                new SonicStretcher(
                        inputSampleRate,
                        outputSampleRate);
        sonic.setSpeed(speed);
        sonic.setPitch(pitch);
        outputBuffer = EMPTY_BUFFER;
        inputBytes = 0;
        outputBytes = 0;
        inputEnded = false;
    }

    @Override
    public final void reset() {
        // Also drops the output buffer, so the next use needs configure() and flush() again.
        sonic = null;
        buffer = EMPTY_BUFFER;
        shortBuffer = buffer.asShortBuffer();
        outputBuffer = EMPTY_BUFFER;
        inputSampleRate = -1;
        outputSampleRate = -1;
        inputBytes = 0;
        outputBytes = 0;
        inputEnded = false;
    }
}
