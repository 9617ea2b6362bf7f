/*
 * Holds a sample's data in a ByteBuffer together with its time and crypto info. Callers can ask
 * for room for more bytes past the current position while keeping the bytes already written.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class GrowableByteBuffer extends BaseBuffer {
    public ByteBuffer buffer;
    public long timeUs;
    public final SampleCryptoInfo cryptoInfo = new SampleCryptoInfo();

    /**
     * Always throws, reporting the current capacity (0 when there is no buffer) against the
     * required size, so ensureCapacity ends in this exception whenever it needs a new buffer.
     */
    private final ByteBuffer allocateBuffer(int requiredSize) {
        ByteBuffer byteBuffer = this.buffer;
        int currentCapacity = byteBuffer == null ? 0 : byteBuffer.capacity();
        throw new IllegalStateException("Buffer too small (" + currentCapacity + " < " + requiredSize + ")");
    }

    @Override
    public final void reset() {
        super.reset();
        ByteBuffer byteBuffer = this.buffer;
        // clear resets position and limit without erasing bytes.
        if (byteBuffer != null) {
            ((Buffer) byteBuffer).clear();
        }
    }

    public final boolean hasSupplementalFlag() {
        return hasFlag(0x40000000);
    }

    public final void ensureCapacity(int additionalCapacity) throws IllegalStateException {
        ByteBuffer byteBuffer = this.buffer;
        if (byteBuffer == null) {
            this.buffer = allocateBuffer(additionalCapacity);
        } else {
            int currentCapacity = byteBuffer.capacity();
            int currentPosition = this.buffer.position();
            // Room is measured from the write position: position 100, need 50 and capacity 120
            // give 150 > 120, so a larger buffer is needed.
            int requiredCapacity = additionalCapacity + currentPosition;
            if (currentCapacity < requiredCapacity) {
                ByteBuffer newBuffer = allocateBuffer(requiredCapacity);
                if (currentPosition > 0) {

                    ((Buffer)this.buffer).position(0);

                    ((Buffer)this.buffer).limit(currentPosition);

                    newBuffer.put(this.buffer);
                }
                this.buffer = newBuffer;
            }
        }
    }

    public GrowableByteBuffer(int initialCapacity) {
    }
}
