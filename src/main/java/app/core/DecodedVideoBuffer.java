/*
 * Holds a decoded video frame's dimensions, format, per-plane buffers and offsets; running it
 * hands this buffer to releaseCallback.release.
 */
package app.core;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public class DecodedVideoBuffer extends Job {
    public int width;
    public int height;
    public int format;
    @Nullable
    public int[] offsets;
    @Nullable
    public ByteBuffer[] planes;
    private Callback<DecodedVideoBuffer> releaseCallback;

    @Override
    public void run() {
        this.releaseCallback.release(this);
    }

    public DecodedVideoBuffer() {
    }
}
