/*
 * Peeks at the start of an MP4-style stream to decide whether it is a recognised file whose
 * fragmented state matches the one asked for. It walks atom headers up to a 4096-byte search
 * limit, which moov extends by its size. It skips atom bodies, checks the ftyp brands against a
 * known list, and stops early on moof or mvex. The result is true only when a known brand was
 * found and the fragmented state matches. All reads go through the input's peek position.
 */
package app.core;

import java.io.IOException;

final class Mp4Detector {
    // Compatible brands accepted in an ftyp atom, as big-endian four-character codes.
    private static final int[] KNOWN_TYPES =
            new int[] {
                    1769172845, 1769172786, 1769172787, 1769172788, 1769172789, 1769172790,
                    1769172793, 1635148593, 1752589105, 1751479857, 1635135537, 1836069937,
                    1836069938, 862401121, 862401122, 862417462, 862417718, 862414134,
                    862414646, 1295275552, 1295270176, 1714714144, 1801741417, 1295275600,
                    1903435808, 1297305174, 1684175153, 1769172332, 1885955686
            };
    private static boolean sniffInternal(ExtractorInput2 input, boolean fragmented, boolean isQuickTime) throws IOException {
        long inputLength = input.getLength();
        // An unknown length (-1) or any length over 4096 gives a limit of 4096; a 1000-byte input
        // gives 1000.
        int bytesToSearch = (int) (inputLength == -1 || inputLength > 4096 ? 4096 : inputLength);
        ByteReader2 buffer = new ByteReader2(64);
        int bytesSearched = 0;
        boolean foundGoodFileType = false;
        boolean isFragmented = false;
        while (bytesSearched < bytesToSearch) {
            int headerSize = 8;
            buffer.reset(headerSize);
            // Running out of input here ends the walk rather than failing it.
            if (!input.readFully(buffer.getBuffer(), 0, headerSize, true)) {
                break;
            }
            long atomSize = buffer.readUnsignedIntBEMixed();
            int atomType = buffer.readIntBE();
            // A size of 1 means a 64-bit size follows the type, which makes the header 16 bytes.
            if (atomSize == 1) {
                headerSize = 16;
                input.readFullyUnchecked(buffer.getBuffer(), 8, 8);
                buffer.setPosition(8);
                atomSize = buffer.readLongBE();
            } else if (atomSize == 0) {
                long endPosition = input.getLength();
                if (endPosition != -1) {
                    atomSize = 8 + (endPosition - input.getPeekPosition());
                }
            }
            // A size smaller than its own header is malformed.
            if (atomSize < headerSize) {
                return false;
            }
            bytesSearched += headerSize;
            // moov: search its children as well.
            if (atomType == 1836019574) {
                // Only moov's header is counted, so its children are walked as atoms next. The
                // limit grows by moov's size but never past the input length.
                bytesToSearch += (int) atomSize;
                if (inputLength != -1 && bytesToSearch > inputLength) {
                    bytesToSearch = (int) inputLength;
                }
                continue;
            }
            // moof or mvex: the file is fragmented.
            if (atomType == 1836019558 || atomType == 1836475768) {
                isFragmented = true;
                break;
            }
            // An atom whose body reaches the limit ends the walk. For example, at 4000 bytes after
            // an 8-byte header with a limit of 4096, an atom of size 200 gives 4000 + 192 >= 4096,
            // so the walk stops.
            if (bytesSearched + atomSize - headerSize >= bytesToSearch) {
                break;
            }
            int atomDataSize = (int) (atomSize - headerSize);
            bytesSearched += atomDataSize;
            // ftyp: look for a known compatible brand.
            if (atomType == 1718909296) {
                // ftyp must hold at least the major brand and minor version, which take 8 bytes.
                if (atomDataSize < 8) {
                    return false;
                }
                buffer.reset(atomDataSize);
                input.readFullyUnchecked(buffer.getBuffer(), 0, atomDataSize);
                // The body is read in 4-byte words: word 0 is the major brand, word 1 (the minor
                // version) is skipped, and the rest are compatible brands.
                int brandsCount = atomDataSize >> 2;
                for (int i = 0; i < brandsCount; i++) {
                    if (i == 1) {
                        buffer.skipBytes(4);
                    } else {
                        int brand = buffer.readIntBE();
                        // A brand whose top three bytes equal this value is accepted whatever its
                        // last byte is.
                        if (brand >>> 8 == 3368816) {
                            foundGoodFileType = true;
                            break;
                        }
                        if (brand == 1751476579) {
                            brand = 1751476579;
                        }
                        for (int knownType : KNOWN_TYPES) {
                            if (knownType == brand) {
                                foundGoodFileType = true;
                                break;
                            }
                        }
                        if (foundGoodFileType) {
                            break;
                        }
                    }
                }
                // An ftyp with no known brand rejects the input at once.
                if (!foundGoodFileType) {
                    return false;
                }
            } else if (atomDataSize != 0) {
                // Other atom bodies are skipped by moving the peek position, without reading them.
                input.advancePeekPosition(atomDataSize);
            }
        }
        return foundGoodFileType && fragmented == isFragmented;
    }
    public static boolean sniff(ExtractorInput2 input) throws IOException {
        // With this overload, a fragmented file is required.
        return sniffInternal(input, true, false);
    }
    public static boolean sniff(ExtractorInput2 input, boolean sniffFragmented) throws IOException {
        return sniffInternal(input, sniffFragmented, false);
    }
}
