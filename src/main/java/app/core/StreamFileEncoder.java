/*
 * Copies an InputStream into a file in 64 KiB chunks, using a buffer borrowed from a shared
 * ByteArrayPool, and returns true only when the whole copy and the close both succeed. The input
 * stream is left open.
 */
package app.core;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamFileEncoder implements DataEncoder<InputStream>
{
    private final ByteArrayPool arrayPool;
    
    @Override
    public boolean encode(@NonNull final InputStream inputStream, @NonNull final File file, @NonNull final Options options) {
        // The borrowed buffer goes back to the pool in the finally block, whether or not the copy
        // fails.
        final byte[] array = this.arrayPool.get(65536, byte[].class);
        boolean b = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            int read;
            // read returns -1 at the end of the stream. Only the bytes actually read are written,
            // so a short final chunk is not padded.
            while ((read = inputStream.read(array)) != -1) {
                outputStream.write(array, 0, read);
            }
            // Closing inside the try makes a failed close count as a failure, because b is set
            // only after it.
            outputStream.close();
            b = true;
        }
        catch (IOException ex) {
            // The failure is reported to the caller only through the false return value.
            Log.isLoggable("StreamEncoder", 3);
        }
        finally {
            if (outputStream != null) {
                try {
                    // A second close after a successful one has no further effect on a
                    // FileOutputStream, and any exception it throws is ignored.
                    outputStream.close();
                }
                catch (IOException ex) {}
            }
            this.arrayPool.put(array);
        }
        return b;
    }
    
    public StreamFileEncoder(final ByteArrayPool arrayPool) {
        this.arrayPool = arrayPool;
    }
}
