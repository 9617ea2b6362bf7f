/*
 * Holds one encoded sample for a decoder: a growable main byte buffer, an optional supplemental
 * buffer, a timestamp, a dirty mark and crypto info, plus flags inherited from BitFlags. Writers
 * call ensureSpaceForWrite before putting bytes, then prepareForRead flips both buffers so a
 * reader sees what was written, and clear resets them for reuse. Growth follows allocationMode: 1
 * gives heap buffers, 2 direct ones, and any other value throws instead of growing.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzgh;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

public class DecoderInputBuffer2 extends BitFlags {
    public final CryptoSampleInfo cryptoInfo = new CryptoSampleInfo();
    private final int allocationMode;
    @Nullable
    public ByteBuffer data;
    public boolean isDirty;
    public long timeUs;
    @Nullable
    public ByteBuffer supplementalData;

    // Registers this module's name when the class is loaded
    static {
        LibraryRegistry.registerModule("media3.decoder");
    }

    private ByteBuffer createReplacementBuffer(int requiredCapacity) {
        int i = this.allocationMode;
        if (i == 1) {
            return ByteBuffer.allocate(requiredCapacity);
        }
        if (i == 2) {
            return ByteBuffer.allocateDirect(requiredCapacity);
        }
        ByteBuffer byteBuffer = this.data;
        // With any other mode, growth is refused by throwing zzgh with the current capacity (0
        // when no buffer exists yet) and the requested size.
        throw new zzgh(byteBuffer == null ? 0 : byteBuffer.capacity(), requiredCapacity);
    }

    @Override // app.core.BitFlags
    public void clear() {
        super.clear();
        ByteBuffer byteBuffer = this.data;
        if (byteBuffer != null) {
            ((Buffer) byteBuffer).clear();
        }
        ByteBuffer byteBuffer2 = this.supplementalData;
        if (byteBuffer2 != null) {
            ((Buffer) byteBuffer2).clear();
        }
        // Buffer clear only resets position and limit, so old bytes stay in memory until
        // overwritten.
        this.isDirty = false;
    }

    @EnsuresNonNull({"data"})
    public final void ensureSpaceForWrite(int length) {
        ByteBuffer byteBuffer = this.data;
        // With no buffer yet, exactly length bytes are allocated, starting at position 0.
        if (byteBuffer == null) {
            this.data = createReplacementBuffer(length);
            return;
        }
        int capacity = byteBuffer.capacity();
        int position = byteBuffer.position();
        int i = position + length;
        // The space still free past the current position is enough, so the existing buffer and its
        // bytes are kept.
        if (capacity >= i) {
            this.data = byteBuffer;
            return;
        }
        ByteBuffer createReplacementBuffer = createReplacementBuffer(i);
        // The new buffer keeps the old byte order so later multi-byte reads stay consistent.
        createReplacementBuffer.order(byteBuffer.order());
        // With capacity 16, position 10 and length 8, 18 bytes are allocated, flip limits the copy
        // to the 10 written bytes, and the new buffer is left at position 10 ready for more
        // writes.
        if (position > 0) {
            ((Buffer) byteBuffer).flip();
            createReplacementBuffer.put(byteBuffer);
        }
        this.data = createReplacementBuffer;
    }

    public final boolean isEncrypted() {
        return hasFlag(1073741824);
    }

    public final void prepareForRead() {
        // Flip sets the limit to the bytes written and the position to 0 on each buffer present.
        ByteBuffer byteBuffer = this.data;
        if (byteBuffer != null) {
            ((Buffer) byteBuffer).flip();
        }
        ByteBuffer byteBuffer2 = this.supplementalData;
        if (byteBuffer2 != null) {
            ((Buffer) byteBuffer2).flip();
        }
    }

    public DecoderInputBuffer2(int allocationMode, int i) {
        this.allocationMode = allocationMode;
    }
}
