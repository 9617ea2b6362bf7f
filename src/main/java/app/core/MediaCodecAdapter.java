/*
 * Declares the operations a caller needs to drive a MediaCodec. These cover queuing plain and
 * encrypted input, dequeuing and releasing output buffers, reading the output format, and
 * lifecycle and configuration calls.
 */
package app.core;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.nio.ByteBuffer;

public interface MediaCodecAdapter
{
    int dequeueOutputBufferIndex(MediaCodec.BufferInfo info);

    MediaFormat getOutputFormat();

    @Nullable
    ByteBuffer getInputBuffer(int index);

    @Nullable
    ByteBuffer getOutputBuffer(int index);

    void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags);

    public int getStatus();
    public boolean isReady();
    void queueSecureInputBuffer(int index, int offset, SampleCryptoInfo info, long presentationTimeUs, int flags);
    /**
     * The RequiresApi marks tell callers which methods need API 23, 19 or 21 before they may be
     * invoked.
     */
    @RequiresApi(23)
    void setOutputSurface(Surface surface);
    void releaseOutputBuffer(int index, boolean render);
    void setVideoScalingMode(int mode);
    void start();
    void release();
    @RequiresApi(19)
    void setParameters(Bundle params);
    @RequiresApi(21)
    void setPlaybackPosition(int trackIndex, long trackTime);
}
