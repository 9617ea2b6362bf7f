/*
 * Parses a pssh atom and returns its system UUID, or null when the bytes are not a well-formed
 * atom of version 0 or 1.
 */
package app.core;

import androidx.annotation.Nullable;

import java.util.UUID;

public final class PsshAtomUtil {
    @Nullable
    public static UUID parsePsshData(byte[] atom) {
        PsshData psshData;
        ParsableByteArray parsableByteArray = new ParsableByteArray(atom);
        // 32 is the smallest valid atom: 4 bytes size, 4 type, 4 version and flags, 16 UUID and 4
        // data size.
        if (parsableByteArray.getLimit() < 32) {
            psshData = null;
        } else {
            parsableByteArray.setPosition(0);
            // The atom size must cover the rest of the data and the type must be "pssh" (1886614376).
            if (parsableByteArray.readIntBE() != parsableByteArray.bytesRemaining() + 4 || parsableByteArray.readIntBE() != 1886614376) {
                psshData = null;
            } else {
                int version = BoxUtil.getVersion(parsableByteArray.readIntBE());
                if (version > 1) {
                    Logger3.warn("PsshAtomUtil", "Unsupported pssh version: " + version);
                    psshData = null;
                } else {
                    UUID uuid = new UUID(parsableByteArray.readLongBE(), parsableByteArray.readLongBE());
                    if (version == 1) {
                        // Version 1 adds a count of key ids, 16 bytes each, which are skipped; a
                        // count of 2 skips 32 bytes.
                        parsableByteArray.skipBytes(parsableByteArray.readNonNegativeIntBE() * 16);
                    }
                    int dataSize = parsableByteArray.readNonNegativeIntBE();
                    // The data must end exactly at the array's end; any trailing or missing bytes
                    // reject the atom.
                    if (dataSize != parsableByteArray.bytesRemaining()) {
                        psshData = null;
                    } else {
                        byte[] data = new byte[dataSize];
                        parsableByteArray.readBytes(data, 0, dataSize);
                        psshData = new PsshData(uuid, version, data);
                    }
                }
            }
        }
        if (psshData == null) {
            return null;
        }
        return PsshData.getUuid(psshData);
    }
}
