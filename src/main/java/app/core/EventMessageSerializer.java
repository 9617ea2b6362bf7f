/*
 * Encodes an ExoPlayer EventMessage into bytes: two zero-terminated strings, two big-endian longs,
 * then the raw bytes of the last field. One buffer and stream are kept per instance and reset at
 * the start of every serialize call, so calls on one instance must not overlap.
 */
package app.core;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class EventMessageSerializer {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream(512);
    private final DataOutputStream stream = new DataOutputStream(bytes);

    private static void writeNullTerminated(DataOutputStream dataOutputStream, String str) throws IOException {
        // writeBytes keeps only the low eight bits of each char, and the trailing zero byte marks
        // where the string ends.
        dataOutputStream.writeBytes(str);
        dataOutputStream.writeByte(0);
    }

    public byte[] serialize(EventMessage eventMessage) {
        this.bytes.reset();
        try {
            writeNullTerminated(this.stream, eventMessage.É);
            String str = eventMessage.Ê;
            // A null second field is written as just the terminator; for example "ab" and null
            // give 3 + 1 bytes before the 16 bytes of the two longs.
            if (str == null) {
                str = "";
            }
            writeNullTerminated(this.stream, str);
            this.stream.writeLong(eventMessage.Ë);
            this.stream.writeLong(eventMessage.Ì);
            this.stream.write(eventMessage.Í);
            this.stream.flush();
            return this.bytes.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
