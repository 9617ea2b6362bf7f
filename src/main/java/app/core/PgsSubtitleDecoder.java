/*
 * Decodes bitmap subtitle samples into cues. decode inflates the sample if needed, then reads it
 * as a series of segments, each with a one-byte type and a two-byte size. Window, palette and
 * bitmap segments feed state into the shared PgsFrameBuilder. A 0x80 segment builds a Cue and then
 * resets the builder. The builder run-length decodes the collected bitmap through the palette into
 * an ARGB Bitmap, placed as fractions of the screen size. All cues from one sample are returned
 * together in an unmodifiable PgsCueList.
 */
package app.core;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.Inflater;

public final class PgsSubtitleDecoder extends BaseSubtitleDecoder {

  /**
   * Created on first use and reused by later decodes.
   */
  @Nullable private Inflater inflater;

  private final ByteArrayReader inputBuffer;
  /**
   * Receives the inflated bytes; after a successful inflate, inputBuffer is reset to read from
   * this buffer's data.
   */
  private final ByteArrayReader outputBuffer;
  private final PgsFrameBuilder parser;

  public PgsSubtitleDecoder() {
    super("PgsDecoder");
    inputBuffer = new ByteArrayReader();
    outputBuffer = new ByteArrayReader();
    parser = new PgsFrameBuilder();
  }

  private void inflateBuffer(ByteArrayReader inputBuffer) {
    // Inflation is tried only when a byte remains and the first unread byte is 0x78; otherwise the
    // sample is parsed as it is.
    if (inputBuffer.bytesLeft() > 0 && inputBuffer.peekUnsignedByte() == 0x78) {
      if (inflater == null) {
        inflater = new Inflater();
      }
      if (ByteUtils.inflate(inputBuffer, outputBuffer, inflater)) {
        // inputBuffer is only reset on success, so a failed inflate leaves the original bytes to
        // be parsed.
        inputBuffer.reset(outputBuffer.getData(), outputBuffer.limit());
      }
    }
  }

  @Nullable
  private static Cue parseSegment(ByteArrayReader inputBuffer, PgsFrameBuilder parser) {
    // Each segment header takes three bytes. For example, type 0x16 with size 19 read at position
    // 0 gives a next segment position of 3 + 19 = 22.
    int limit = inputBuffer.limit();
    int type = inputBuffer.readUnsignedByte();
    int segmentSize = inputBuffer.readUnsignedShort();
    int nextSegmentPosition = inputBuffer.getPosition() + segmentSize;

    Cue cue = null;
    // A segment that claims to run past the data moves the reader to the limit, which ends the
    // decode loop without a cue.
    if (nextSegmentPosition > limit) {
      inputBuffer.setPosition(limit);
      return null;
    }
    switch (type) {
      case 0x16:
        parser.readWindowInfo(inputBuffer, segmentSize);
        break;
      case 0x14:
        parser.parsePaletteSection(inputBuffer, segmentSize);
        break;
      case 0x15:
        parser.parseBitmapSection(inputBuffer, segmentSize);
        break;
      case 0x80:
        cue = parser.build();
        parser.reset();
        break;
      default: // Do nothing.
    }
    // Jumping to the computed position keeps segments aligned, however many bytes the handler read
    // or skipped.
    inputBuffer.setPosition(nextSegmentPosition);
    return cue;
  }

  @Override
  protected DecodedSubtitle decode(byte[] data, int size, boolean endOfStream)
      throws SubtitleDecoderException {
    inputBuffer.reset(data, size);
    inflateBuffer(inputBuffer);
    // The builder starts empty for each sample, so no state carries over from an earlier sample.
    parser.reset();

    ArrayList<Cue> cues = new ArrayList<>();
    // Fewer than three bytes cannot hold a segment header, so any trailing bytes are ignored.
    while (inputBuffer.bytesLeft() >= 3) {
      Cue cue = parseSegment(inputBuffer, parser);
      if (cue != null) {
        cues.add(cue);
      }
    }

    return new PgsCueList(Collections.unmodifiableList(cues));
  }

  /**
   * Gathers window, palette and bitmap state across segments until build turns it into a Cue.
   */
  private static final class PgsFrameBuilder {

    private final ByteArrayReader objectBuffer;
    /**
     * Holds one ARGB color for each possible unsigned byte index, 0 to 255.
     */
    private final int[] palette;

    private int screenWidth;
    private int screenHeight;
    private boolean hasPalette;

    // Object state.
    private int bitmapWidth;
    private int bitmapHeight;

    // Composition state.
    private int positionX;
    private int positionY;

    public PgsFrameBuilder() {
      objectBuffer = new ByteArrayReader();
      palette = new int[256];
    }

    /**
     * Also empties objectBuffer, so build returns null until a new bitmap has fully arrived.
     */
    public void reset() {
      screenWidth = 0;
      screenHeight = 0;
      positionX = 0;
      positionY = 0;
      bitmapWidth = 0;
      bitmapHeight = 0;
      objectBuffer.reset(0);
      hasPalette = false;
    }

    private void parsePaletteSection(ByteArrayReader bytes, int size) {
      // A valid size is two header bytes plus five bytes per entry. For example, size 12 passes
      // because 12 % 5 = 2, and 12 / 5 gives 2 entries.
      if (size % 5 != 2) return;

      bytes.skipBytes(2);

      // Indices not listed in this segment become 0, which is fully transparent.
      Arrays.fill(palette, 0);

      int entryCount = size / 5;
      for (int i = 0; i < entryCount; i++) {
        int index = bytes.readUnsignedByte();
        int y = bytes.readUnsignedByte();
        int cr = bytes.readUnsignedByte();
        int cb = bytes.readUnsignedByte();
        int a = bytes.readUnsignedByte();


        // Chroma values are centered on 128. For example, y=128, cr=128, cb=128 gives r=b=0, so
        // all three channels come out as 128, a mid gray.
        double r = cr - 128;
        double b = cb - 128;
        double c = y;

        // YCrCb to RGB.
        y = (int) (c + 1.402 * r);
        cr = (int) (c - 0.34414 * b - 0.71414 * r);
        cb = (int) (c + 1.772 * b);

        // Each result is clamped to 0 to 255 so it fits in eight bits before packing.
        y = ByteUtils.clamp(y, 0, 0xFF);
        cr = ByteUtils.clamp(cr, 0, 0xFF);
        cb = ByteUtils.clamp(cb, 0, 0xFF);

        // Packs the color as alpha, red, green, blue from the high byte down; the converted values
        // were stored back in y, cr and cb.
        palette[index] = a << 24 | y << 16 | cr << 8 | cb;
      }
      hasPalette = true;
    }

    private void parseBitmapSection(ByteArrayReader bytes, int sectionLimit) {
      if (sectionLimit < 4) {
        return;
      }
      bytes.skipBytes(3); // Id (2), version (1).

      // The 0x80 bit of the flag byte decides whether this fragment carries the length and size
      // header that starts a new object.
      boolean isLastInSequence = ((bytes.readUnsignedByte() & 0x80) != 0);

      sectionLimit -= 4;

      if (isLastInSequence) {
        if (sectionLimit < 7) {
          return;
        }
        final int totalObjectDataLength = bytes.readUnsignedInt24();
        if (totalObjectDataLength < 4) {
          return;
        }
        bitmapWidth = bytes.readUnsignedShort();
        bitmapHeight = bytes.readUnsignedShort();
        // The three-byte length includes the 4 bytes of width and height, so a length of 104
        // leaves 100 bytes of pixel data to collect.
        objectBuffer.reset(totalObjectDataLength - 4);
        sectionLimit -= 7;
      }

      int bufferPosition = objectBuffer.getPosition();
      int bufferLimit = objectBuffer.limit();

      // Each fragment is appended at the current position and capped at the space left, so extra
      // bytes never overflow objectBuffer.
      if (bufferPosition < bufferLimit && sectionLimit > 0) {
        int bytesToRead = Math.min(sectionLimit, bufferLimit - bufferPosition);
        bytes.readBytes(objectBuffer.getData(), bufferPosition, bytesToRead);
        objectBuffer.setPosition(bufferPosition + bytesToRead);
      }
    }

    @Nullable
    public Cue build() {

      // A cue is built only when the screen size, bitmap size and palette are known and the object
      // data has been fully received.
      if (screenWidth == 0
          || screenHeight == 0
          || bitmapWidth == 0
          || bitmapHeight == 0
          || objectBuffer.limit() == 0
          || objectBuffer.getPosition() != objectBuffer.limit()
          || !hasPalette) {
        return null;
      }

      objectBuffer.setPosition(0);
      // One color slot per pixel. For example, a 4 by 2 bitmap needs 8.
      int colorsRoundedUp = bitmapWidth * bitmapHeight;
      int[] colors = new int[colorsRoundedUp];

      int colorIndex = 0;
      while (colorIndex < colorsRoundedUp) {
        int colorIdByte = objectBuffer.readUnsignedByte();
        // A nonzero byte is one pixel colored from the palette.
        if (colorIdByte != 0) {
          colors[colorIndex++] = palette[colorIdByte];
        } else {
          int switchBits = objectBuffer.readUnsignedByte();
          // A zero byte followed by zero adds no pixels, and decoding continues with the next
          // byte.
          if (switchBits != 0) {
            // With bit 0x40 set, the length has 14 bits. For example, switch 0xC1 followed by 0x05
            // gives (0x01 << 8) | 0x05 = 261.
            int runLength =
                ((switchBits & 0x40) == 0)
                    ? (switchBits & 0x3F) : ((switchBits & 0x3F) << 8) | objectBuffer.readUnsignedByte();

            // With bit 0x80 set, another byte selects the palette color; otherwise the run is
            // transparent 0.
            int color =
                ((switchBits & 0x80) == 0) ? 0 : palette[objectBuffer.readUnsignedByte()];

            // Runs are cut off at the pixel count, so an overlong run cannot write past the array.
            int runEnd = Math.min(colorIndex + runLength, colorsRoundedUp);
            Arrays.fill(colors, colorIndex, runEnd, color);
            colorIndex = runEnd;
          }
        }
      }
      Bitmap bitmap =
          Bitmap.createBitmap(colors, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

      // Position and size are given as fractions of the screen. For example, positionX 480 on a
      // screen width of 1920 gives 0.25.
      return  new Cue.Builder()
          .setBitmap(bitmap)
          .Ã((float) positionX / screenWidth)
          .Ä(Cue.ANCHOR_TYPE_START)
          .À(
              (float) positionY / screenHeight,
              Cue.LINE_TYPE_FRACTION)
          .Á(Cue.ANCHOR_TYPE_START)
          .Æ((float) bitmapWidth / screenWidth)
          .º((float) bitmapHeight / screenHeight)
          .build();
    }

    private void readWindowInfo(ByteArrayReader bytes, int sectionLimit) {
      // The section must hold 19 bytes: width, height, 11 skipped bytes, then the x and y
      // position, 2 bytes each.
      if (sectionLimit < 19) {
        return;
      }
      screenWidth = bytes.readUnsignedShort();
      screenHeight = bytes.readUnsignedShort();
      bytes.skipBytes(11);
      positionX = bytes.readUnsignedShort();
      positionY = bytes.readUnsignedShort();
    }
  }
}
