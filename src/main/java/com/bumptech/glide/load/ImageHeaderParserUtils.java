package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import app.core.ByteArrayPool;

/**
 * A collection of utilities for dealing with {@link ImageHeaderParser}s.
 */
public final class ImageHeaderParserUtils {

  /**
   * Returns the orientation for the given image and parsers, or -1 if no parser is able to parse
   * the orientation.
   *
   * @param parsers A list of {@link ImageHeaderParser}s that will be used to parse the orientation.
   * @param is A stream to use to parse the orientation. {@link InputStream#reset()} will be called
   *           on the stream.
   */
  public static int getOrientation(@NonNull List<ImageHeaderParser> parsers,
                                   @Nullable final InputStream is, @NonNull final ByteArrayPool byteArrayPool)
      throws IOException {
    // A null stream gives -1 without asking any parser, the same result as no parser finding an
    // orientation.
    if (is == null) {
      return -1;
    }

    final InputStream markableStream;
    // Every parser must start reading at the same position, so a stream without mark/reset support
    // is wrapped in a buffered stream that has it, with buffers from the pool.
    if (!is.markSupported()) {
      markableStream = new RecyclableBufferedInputStream(is, byteArrayPool);
    } else {
      markableStream = is;
    }

    // Mark the stream so it can be reset after each parser has read it.
    markableStream.mark(5 * 1024 * 1024 /*readLimit*/);

    // The reset in finally rewinds even when a parser throws, so each parser starts at the marked
    // position. Reading more than the 5 * 1024 * 1024 = 5,242,880 byte mark limit may make reset
    // fail.
    return ¤(parsers, new ub5() {
      @Override
      public int ¢(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getOrientation(markableStream, byteArrayPool);
        } finally {
          markableStream.reset();
        }
      }
    });
  }

  /**
   * Returns the orientation for the given image and parsers, or -1 if no parser is able to parse
   * the orientation.
   *
   * @param parsers A list of {@link ImageHeaderParser}s that will be used to parse the orientation.
   * @param parcelFileDescriptorRewinder An
   *   {@link com.bumptech.glide.load.data.ParcelFileDescriptorRewinder} for the file in question.
   *   {@link ParcelFileDescriptorRewinder#rewindAndGet()} will be called after each call to
   *   {@link ImageHeaderParser#getOrientation(InputStream, ByteArrayPool)}.
   */
  @RequiresApi(21)
  public static int getOrientation(@NonNull List<ImageHeaderParser> parsers,
                                   @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
                                   @NonNull final ByteArrayPool byteArrayPool) throws IOException {
    // Each parser gets a new FileInputStream over the rewound descriptor, so no read position
    // carries over between parsers.
    return ¤(parsers, new ub5() {
      @Override
      public int ¢(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream bufferedInputStream = null;
        try {
          FileInputStream fis = new FileInputStream(
              parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor());
          bufferedInputStream = new RecyclableBufferedInputStream(fis, byteArrayPool);
          return parser.getOrientation(bufferedInputStream, byteArrayPool);
        } finally {
          // Close errors are swallowed so they cannot replace the parser's result or its
          // exception.
          if (bufferedInputStream != null) {
            try {
              bufferedInputStream.close();
            } catch (IOException e) {
              // Ignored.
            }
          }
          // Rewinding after every attempt leaves the descriptor at the start for the next parser
          // and for the caller.
          parcelFileDescriptorRewinder.rewindAndGet();
        }
      }
    });
  }

  /**
   * Parsers are tried in list order. The first result other than -1 is returned and later parsers
   * are not called. An empty list gives -1, and an exception from any parser stops the loop.
   */
  private static int ¤(@NonNull List<ImageHeaderParser> parsers,
                                   ub5 callback) throws IOException {
    for (int i = 0, size = parsers.size(); i < size; ++i) {
      final ImageHeaderParser parser = parsers.get(i);

      final int result = callback.¢(parser);
      if (result != -1) {
        return result;
      }
    }
    return -1;
  }

  /**
   * Returns the type for the given image and parsers, or
   * {@link ImageType#UNKNOWN} if no parser is able
   * to parse the type.
   *
   * @param parsers A list of {@link ImageHeaderParser}s that will be used to parse the type.
   * @param is A stream to use to parse the type. {@link InputStream#reset()} will be called
   *           on the stream.
   */
  @NonNull
  public static ImageType ª(@NonNull List<ImageHeaderParser> parsers,
                                       @Nullable final InputStream is, @NonNull final ByteArrayPool byteArrayPool)
      throws IOException {
    // A null stream gives UNKNOWN without asking any parser.
    if (is == null) {
      return ImageType.UNKNOWN;
    }

    final InputStream markableStream;
    // The same mark/reset requirement as getOrientation applies, with the same 5,242,880 byte mark
    // limit.
    if (!is.markSupported()) {
      markableStream = new RecyclableBufferedInputStream(is, byteArrayPool);
    } else {
      markableStream = is;
    }

    // Mark the stream so it can be reset after each parser has read it.
    markableStream.mark(5 * 1024 * 1024 /*readLimit*/);

    return º(parsers, new uba() {
      @Override
      public ImageType ¢(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getType(markableStream);
        } finally {
          markableStream.reset();
        }
      }
    });
  }

  /**
   * A null buffer gives UNKNOWN. Nothing here resets the buffer's position between parsers.
   */
  @NonNull
  public static ImageType µ(@NonNull List<ImageHeaderParser> parsers,
                                                 @Nullable final ByteBuffer byteBuffer) throws IOException {
    if (byteBuffer == null) {
      return ImageType.UNKNOWN;
    }
    return º(parsers, new uba() {
      @Override
      public ImageType ¢(ImageHeaderParser parser) throws IOException {
        return parser.getType(byteBuffer);
      }
    });
  }

  /**
   * This returns the first result other than UNKNOWN, in list order. An empty list, or no parser
   * succeeding, gives UNKNOWN.
   */
  @NonNull
  private static ImageType º(@NonNull List<ImageHeaderParser> parsers,
                                          uba callback) throws IOException {
    for (int i = 0, size = parsers.size(); i < size; ++i) {
      final ImageHeaderParser parser = parsers.get(i);

      final ImageType result = callback.¢(parser);
      if (result != ImageType.UNKNOWN) {
        return result;
      }
    }

    return ImageType.UNKNOWN;
  }

  /**
   * Returns the type for the given image and parsers, or
   * {@link ImageType#UNKNOWN} if no parser is able
   * to parse the type.
   *
   * @param parsers A list of {@link ImageHeaderParser}s that will be used to parse the type.
   * @param parcelFileDescriptorRewinder An
   * {@link com.bumptech.glide.load.data.ParcelFileDescriptorRewinder} for the file in question.
   * {@link ParcelFileDescriptorRewinder#rewindAndGet()} will be called after each call to
   * {@link ImageHeaderParser#getType(InputStream)}.
   */
  @NonNull
  @RequiresApi(21)
  public static ImageType ¥(@NonNull List<ImageHeaderParser> parsers,
                                        @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, @NonNull final ByteArrayPool byteArrayPool)
      throws IOException {
    // As in getOrientation, each parser reads a new stream over the rewound descriptor, and the
    // descriptor is rewound again afterwards.
    return º(parsers, new uba() {
      @Override
      public ImageType ¢(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream bufferedInputStream = null;
        try {
          FileInputStream fis = new FileInputStream(
              parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor());
          bufferedInputStream = new RecyclableBufferedInputStream(fis, byteArrayPool);

          return parser.getType(bufferedInputStream);
        } finally {
          if (bufferedInputStream != null) {
            try {
              bufferedInputStream.close();
            } catch (IOException e) {
              // Ignored.
            }
          }
          parcelFileDescriptorRewinder.rewindAndGet();
        }
      }
    });
  }

  /**
   * One orientation attempt for a single parser, where -1 means no orientation was found.
   */
  private interface ub5 {
    int ¢(ImageHeaderParser parser) throws IOException;
  }

  /**
   * One type attempt for a single parser, where UNKNOWN means the type was not recognised.
   */
  private interface uba {
    ImageType ¢(ImageHeaderParser parser) throws IOException;
  }
}
