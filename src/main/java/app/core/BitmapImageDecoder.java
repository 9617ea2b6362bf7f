/*
 * Decodes an InputStream into a Bitmap with the platform ImageDecoder, which exists from API 28.
 * The stream is turned into a ByteBuffer, wrapped as an ImageDecoder source and handed to
 * ImageDecoderDelegate with the requested size and options.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

@RequiresApi(28)
public final class BitmapImageDecoder implements ResourceDecoder<InputStream, Bitmap> {
    private final ImageDecoderDelegate delegate = new ImageDecoderDelegate();

    @Override
    @Nullable
    public Resource<Bitmap> decode(@NonNull InputStream source, int width, int height, @NonNull Options2 options) throws IOException {
        ByteBuffer byteBuffer = StreamUtils.toByteBuffer(source);
        ImageDecoder.Source imageDecoderSource = ImageDecoder.createSource(byteBuffer);
        return this.delegate.decode(imageDecoderSource, width, height, options);
    }

    /**
     * Claims every stream, so no format check happens before decode.
     */
    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options2 options) throws IOException {
        return true;
    }
}
