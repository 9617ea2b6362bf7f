/*
 * Decodes GIF animations from an InputStream by reading the whole stream into memory and passing a
 * ByteBuffer to the wrapped decoder. handles accepts a stream only when animation is not disabled
 * and the header parsers identify it as GIF.
 */
package app.core;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    private final List<ImageHeaderParser> parsers;
    private final ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder;
    private final ArrayPool pool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers, ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder, ArrayPool byteArrayPool) {
        this.parsers = parsers;
        this.byteBufferDecoder = byteBufferDecoder;
        this.pool = byteArrayPool;
    }

    @Override
    public Resource<GifDrawable> decode(@NonNull InputStream source, int width, int height, @NonNull Options2 options2) throws IOException {
        byte[] data = readStream(source);
        if (data == null) {
            // A read failure yields null instead of an exception.
            return null;
        } else {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            return this.byteBufferDecoder.decode(byteBuffer, width, height, options2);
        }
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options2 options) throws IOException {
        // The option is checked first, so disabled animation skips header parsing.
        return !options.get(GifOptions.DISABLE_ANIMATION).booleanValue() && ImageHeaderParserUtils.getImageType(this.parsers, source, this.pool) == ImageHeaderParser.ImageType.GIF;
    }

    private static byte[] readStream(InputStream is) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);

        try {
            // Reads in chunks of up to 16384 bytes; for example, a 40000-byte stream takes at
            // least three reads before -1.
            byte[] data = new byte[16384];

            int nRead;
            // The stream is not closed here; the caller keeps ownership of it.
            while((nRead = is.read(data)) != -1) {
                byteArrayOutputStream.write(data, 0, nRead);
            }

            byteArrayOutputStream.flush();
        } catch (IOException e) {
            Log.isLoggable("StreamGifDecoder", 5);

            // Any data read before the IOException is discarded.
            return null;
        }

        return byteArrayOutputStream.toByteArray();
    }
}
