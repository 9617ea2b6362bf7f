package app.core;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public final class StreamPipeLoader implements BundleMapper {
   public final PipeExecutor pipeExecutor;

   public StreamPipeLoader(PipeExecutor pipeExecutor) {
      this.pipeExecutor = pipeExecutor;
   }

   @Override
   public final FutureResult openPipe(Object input) throws IOException {
      InputStream stream = (InputStream)input;
      // pipe[0] is the read end and pipe[1] the write end, as createPipe returns them.
      ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
      ParcelFileDescriptor readSide = pipe[0];
      ParcelFileDescriptor writeSide = pipe[1];
      // The stream is written into the pipe in the background; the read side is handed back.
      SharedExecutors.DEFAULT.execute(new PipeCopyTask(stream, writeSide));
      // Returns at once, so the copy may still be running when the caller starts reading.
      return com.google.android.gms.internal.ads.u411.Á(readSide);
   }
}
