package app.core;

import com.google.android.gms.internal.ads.zznf;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Audio processor that turns each supported input encoding into 2-byte little-endian samples.
 * onConfigure maps encodings 3, 4, 268435456, 536870912 and 805306368 to an output format with
 * encoding 2 and keeps the sample rate and channel count. Encoding 2 gets Buffer2.NOT_SET, and any
 * other encoding throws zznf. queueInput sizes and fills a replacement output buffer, consumes all
 * input, then flips the output for reading.
 */
final class PcmEncodingConverter extends AudioProcessorBase {
    @Override
    public final void queueInput(ByteBuffer byteBuffer) {
        int remaining;
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        int i = limit - position;
        // Output size per encoding: 10 bytes of encoding 3 give 20, 8 bytes of encoding 4 or
        // 805306368 give 4, 9 bytes of 536870912 give 6, and 268435456 keeps the size.
        switch (this.inputFormat.encoding) {
            case 3:
                remaining = (i / 1) * 2;
                break;
            case 4:
            case 805306368:
                remaining = i / 2;
                break;
            case 268435456:
                remaining = i;
                break;
            case 536870912:
                remaining = (i / 3) * 2;
                break;
            default:
                throw new IllegalStateException();
        }
        ByteBuffer replaceOutputBuffer = replaceOutputBuffer(remaining);
        switch (this.inputFormat.encoding) {
            case 3:
                while (position < limit) {
                    replaceOutputBuffer.put((byte) 0);
                    // Each unsigned input byte becomes the high byte, with 128 subtracted, under a
                    // zero low byte. For example 255 gives 127 and 128 gives 0.
                    replaceOutputBuffer.put((byte) ((byteBuffer.get(position) & 255) - 128));
                    position++;
                }
                break;
            case 4:
                while (position < limit) {
                    // The float is bounded to -1 and 1 and scaled by 32767, then truncated. For
                    // example 0.5 gives 16383.5, truncated to 16383, which is 0x3FFF and is
                    // written as FF then 3F.
                    short sample = (short) (int) (AndroidVersion.clamp(byteBuffer.getFloat(position), -1.0f, 1.0f) * 32767.0f);
                    replaceOutputBuffer.put((byte) (sample & 255));
                    replaceOutputBuffer.put((byte) ((sample >> 8) & 255));
                    position += 4;
                }
                break;
            case 536870912:
                while (position < limit) {
                    // Of each 3 input bytes, offset 0 is dropped and offsets 1 and 2 are kept as
                    // the low and high bytes.
                    replaceOutputBuffer.put(byteBuffer.get(position + 1));
                    replaceOutputBuffer.put(byteBuffer.get(position + 2));
                    position += 3;
                }
                break;
            case 805306368:
                while (position < limit) {
                    // Of each 4 input bytes, only offsets 2 and 3 are kept, which discards the
                    // lower two.
                    replaceOutputBuffer.put(byteBuffer.get(position + 2));
                    replaceOutputBuffer.put(byteBuffer.get(position + 3));
                    position += 4;
                }
                break;
            case 268435456:
                while (position < limit) {
                    // Swaps each byte pair: A B is written as B A.
                    replaceOutputBuffer.put(byteBuffer.get(position + 1));
                    replaceOutputBuffer.put(byteBuffer.get(position));
                    position += 2;
                }
                break;
            default:
                throw new IllegalStateException();
        }
        ((Buffer) byteBuffer).position(byteBuffer.limit());
        ((Buffer) replaceOutputBuffer).flip();
    }

    @Override
    public final Buffer2 onConfigure(Buffer2 audioFormat) throws zznf {
        int i = audioFormat.encoding;
        if (i == 3 || i == 4 || i == 536870912 || i == 805306368 || i == 268435456) {
            return new Buffer2(audioFormat.sampleRate, audioFormat.channelCount, 2);
        }
        if (i == 2) {
            return Buffer2.NOT_SET;
        }
        throw new zznf(audioFormat);
    }
}
