/*
 * Stages formats and output for a subclass audio processor: configure stores the input format and
 * the onConfigure result as pending, and flush makes both active in inputFormat and outputFormat
 * before calling onFlush. Subclasses write through replaceOutputBuffer, callers take that output
 * once with getOutput, and close marks input ended so isEnded2 turns true after the last output is
 * taken. reset runs flush, then drops the reusable buffer and returns every format to NOT_SET.
 */
package app.core;

import androidx.annotation.CallSuper;

import com.google.android.gms.internal.ads.zznf;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Base class for audio processors that keep an output {@link ByteBuffer} and an internal buffer
 * that is reallocated whenever its size needs to increase.
 */
public abstract class AudioProcessorBase implements NativeBufferCodec {

  private ByteBuffer buffer;
  protected Buffer2 inputFormat;

  private Buffer2 pendingInputFormat;

  private Buffer2 pendingOutputFormat;

  /** Creates a new instance. */
  public AudioProcessorBase() {
    pendingInputFormat = Buffer2.NOT_SET;
    pendingOutputFormat = Buffer2.NOT_SET;
    inputFormat = Buffer2.NOT_SET;
    outputFormat = Buffer2.NOT_SET;
  }

  @Override
  public final Buffer2 configure(Buffer2 inputFormat) throws zznf {
    pendingInputFormat = inputFormat;
    pendingOutputFormat = onConfigure(inputFormat);
    // The result is the format onConfigure returned, and NOT_SET when onConfigure returned
    // NOT_SET; nothing becomes active until flush.
    return isEnded() ? pendingOutputFormat : Buffer2.NOT_SET;
  }

  @Override
  public boolean isEnded() {
    return pendingOutputFormat != Buffer2.NOT_SET;
  }

  @CallSuper
  @Override
  public ByteBuffer getOutput() {
    // Output is handed over once: the field is swapped for EMPTY_BUFFER, so a second call without
    // new output returns the empty buffer.
    ByteBuffer outputBuffer = this.outputBuffer;
    this.outputBuffer = NativeBufferCodec.EMPTY_BUFFER;
    return outputBuffer;
  }

  @CallSuper
  @Override
  public boolean isEnded2() {
    return inputEnded && outputBuffer == NativeBufferCodec.EMPTY_BUFFER;
  }

  @Override
  public final void flush() {
    outputBuffer = NativeBufferCodec.EMPTY_BUFFER;
    inputEnded = false;
    inputFormat = pendingInputFormat;
    outputFormat = pendingOutputFormat;
    onFlush();
  }

  @Override
  public final void reset() {
    // flush runs first, so onFlush sees the pending formats, which are then overwritten with
    // NOT_SET before onReset runs.
    flush();
    buffer = NativeBufferCodec.EMPTY_BUFFER;
    pendingInputFormat = Buffer2.NOT_SET;
    pendingOutputFormat = Buffer2.NOT_SET;
    inputFormat = Buffer2.NOT_SET;
    outputFormat = Buffer2.NOT_SET;
    onReset();
  }

  private boolean inputEnded;
  protected Buffer2 outputFormat;

  protected abstract Buffer2 onConfigure(Buffer2 inputFormat) throws zznf;

  protected void onFlush() { }

  protected void onReset() { }

  @Override
  public final void close() {
    inputEnded = true;
    onQueueEndOfStream();
  }

  protected void onQueueEndOfStream() { }

  protected final boolean hasPendingOutput() {
    return outputBuffer.hasRemaining();
  }

  /**
   * Field initializers run before the constructor body, so both buffers start as EMPTY_BUFFER.
   */
  private ByteBuffer outputBuffer = buffer = NativeBufferCodec.EMPTY_BUFFER;

  /**
   * Returns a buffer that can be used to output data with the specified {@code size}. The buffer is
   * cleared.
   */
  protected final ByteBuffer replaceOutputBuffer(int size) {
    // The buffer only grows: with capacity 4096 and size 1024 it is cleared and reused, leaving
    // its limit at 4096 rather than 1024, and any output not yet taken is replaced.
    if (buffer.capacity() < size) {
      buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
    } else {
      buffer.clear();
    }
    return outputBuffer = buffer;
  }

}
