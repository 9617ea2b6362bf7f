/*
 * Declares a byte-buffer processing stage that queues input, yields output and can be flushed,
 * reset or closed.
 */
package app.core;

import com.google.android.gms.internal.ads.zznf;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface NativeBufferCodec {
    /**
     * A shared zero-capacity direct buffer in native byte order.
     */
    public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    public void close();
    public void flush();
    public void reset();

    public ByteBuffer getOutput();

    boolean isActive();

    boolean isEnded();

    Buffer2 process(Buffer2 buffer) throws zznf;

    void queueInput(ByteBuffer byteBuffer);
}
