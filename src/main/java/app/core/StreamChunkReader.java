/*
 * Each read call moves one chunk of a download block from an input stream to the writer under this
 * block index, adds the byte count to the chain's total, and flushes the chain when the flush
 * checker asks. It returns -1 at end of stream.
 */
package app.core;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.exception.InterruptException;

import java.io.IOException;
import java.io.InputStream;

public class StreamChunkReader implements ChunkReader {
  private final int blockIndex;

  private final InputStream inputStream;

  private final byte[] buffer;

  private final ChunkWriter writer;

  private final DownloadTask task;
  private final FlushChecker flushChecker;

  public StreamChunkReader(int blockIndex, @NonNull InputStream inputStream, @NonNull ChunkWriter writer, DownloadTask task) {
    this.blockIndex = blockIndex;
    this.inputStream = inputStream;
    this.buffer = new byte[task.Ñ()];
    this.writer = writer;
    this.task = task;
    flushChecker = DownloadStore.getInstance().getFlushChecker();
  }

  @Override
  public long read(DownloadChain chain) throws IOException {
    // Cancellation is checked before each read and throws the shared interrupt signal, so nothing
    // is read or written after a cancel.
    if (chain.getTask().isCanceled()) {
      throw InterruptException.SIGNAL;
    } else {
      // The dispatcher's onTaskStart is called on every read, not only the first.
      DownloadStore.getInstance().getDispatcher().onTaskStart(chain.getTaskInfo());
      // One read fills at most buffer.length bytes and may return fewer.
      int readCount = this.inputStream.read(this.buffer);
      if (readCount == -1) {
        // At end of stream -1 is returned without writing or counting any bytes.
        return (long) readCount;
      } else {
        this.writer.write(this.blockIndex, this.buffer, readCount);
        long readBytes = (long) readCount;
        chain.increaseBytes(readBytes);
        if (this.flushChecker.isFlushNeeded(this.task)) {
          chain.flush();
        }

        return readBytes;
      }
    }
  }
}
