/*
 * Maps a transport-stream type number to the reader that will parse that stream's payload. It also
 * builds caption track lists for the video readers from the stream's descriptor bytes.
 * createPayloadReader wraps most readers in PesReader and two section readers in BlockDecoder, and
 * returns null for types it does not handle. Every caption helper call parses the descriptors
 * again.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfvn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TsStreamFactory implements PayloadReaderFactory {
    /**
     * Returned as-is when no descriptor with tag 134 is present; the parser never adds to it.
     */
    private final List emptyList;

    /**
     * Walks tag-length-value descriptors, each with a one-byte tag and a one-byte length. After
     * handling a descriptor the cursor jumps past its whole body, so unknown tags and unread
     * trailing bytes are skipped.
     */
    private final List parseCaptionDescriptors(StreamInfo info) {
        int i2;
        String str;
        ParsableByteArray parsableByteArray = new ParsableByteArray(info.descriptorBytes);
        List list = this.emptyList;
        while (parsableByteArray.bytesRemaining() > 0) {
            int readUnsignedByte2 = parsableByteArray.readUnsignedByte();
            int readUnsignedByte3 = parsableByteArray.readUnsignedByte();
            // Computed after the tag and length bytes are read. For example, a descriptor starting
            // at offset 0 with length 10 puts the next one at offset 12.
            int position = parsableByteArray.getPosition() + readUnsignedByte3;
            // Descriptor tag 134 lists the caption services of the stream.
            if (readUnsignedByte2 == 134) {
                // Each tag-134 descriptor starts a fresh list, so a later one replaces the tracks
                // of an earlier one.
                list = new ArrayList();
                // Only the low five bits hold the entry count, so at most 31 entries are read.
                // Each entry takes six bytes.
                int readUnsignedByte4 = parsableByteArray.readUnsignedByte() & 31;
                for (int i3 = 0; i3 < readUnsignedByte4; i3++) {
                    String readString = parsableByteArray.readString(3, CharsetConstants.DEFAULT);
                    int readUnsignedByte5 = parsableByteArray.readUnsignedByte();
                    // With bit 128 set, the entry is a 708 entry and its low six bits become the
                    // flags value. Otherwise it is a 608 entry with flags fixed at 1.
                    int i4 = readUnsignedByte5 & 128;
                    if (i4 != 0) {
                        str = "application/cea-708";
                        i2 = readUnsignedByte5 & 63;
                    } else {
                        str = "application/cea-608";
                        i2 = 1;
                    }
                    byte b2 = (byte) parsableByteArray.readUnsignedByte();
                    parsableByteArray.skipBytes(1);
                    // Only 708 entries get an item list: one single-byte array holding 1 if bit 64
                    // of the following byte is set, else 0. For 608 entries null is passed.
                    List singletonList = i4 != 0 ? Collections.singletonList((b2 & 64) != 0 ? new byte[]{1} : new byte[]{0}) : null;
                    FormatBuilder formatBuilder = new FormatBuilder();
                    formatBuilder.setLanguage(str);
                    formatBuilder.setDescription(readString);
                    formatBuilder.setFlags(i2);
                    formatBuilder.setItems(singletonList);
                    list.add(formatBuilder.build());
                }
            }
            parsableByteArray.setPosition(position);
        }
        return list;
    }

    @Override
    @Nullable
    public final BlockSink createPayloadReader(int i, StreamInfo info) {
        // Types 2 and 128 fall through every branch to the MPEG-2 video reader at the end, while
        // 129 and 135 reach the AC-3 reader. For example, 135 fails the 128, 129 and 134 tests and
        // skips the switch.
        if (i != 2) {
            if (i == 3 || i == 4) {
                return new PesReader(new MpegAudioReader(info.language));
            }
            if (i == 21) {
                return new PesReader(new Id3Reader());
            }
            if (i == 27) {
                // The AVC and H.265 readers get a CaptionTrackSet, while the MPEG-2 and H.263
                // readers get a CaptionTrackProcessor; both are built from the parsed caption
                // list.
                return new PesReader(new AvcReader(newCaptionTrackSet(info), false, false));
            }
            if (i == 36) {
                return new PesReader(new H265Reader(newCaptionTrackSet(info)));
            }
            if (i == 89) {
                return new PesReader(new DvbSubtitleReader(info.subtitleInfos));
            }
            if (i == 138) {
                return new PesReader(new DtsReader(info.language));
            }
            if (i == 172) {
                return new PesReader(new Ac4Reader(info.language));
            }
            if (i == 257) {
                // Types 257 and 134 are the only ones wrapped in BlockDecoder, each with a fixed
                // type string passed to the passthrough reader.
                return new BlockDecoder(new PassthroughSectionReader("application/vnd.dvb.ait"));
            }
            if (i != 128) {
                if (i != 129) {
                    if (i == 134) {
                        return new BlockDecoder(new PassthroughSectionReader("application/x-scte35"));
                    }
                    if (i != 135) {
                        switch (i) {
                            case 15:
                                return new PesReader(new AdtsReader(false, info.language));
                            case 16:
                                return new PesReader(new H263Reader(newCaptionTrackProcessor(info)));
                            case 17:
                                return new PesReader(new LatmReader(info.language));
                            // Any unlisted type yields null, which callers must handle because the
                            // method is marked Nullable.
                            default:
                                return null;
                        }
                    }
                }
                return new PesReader(new Ac3Reader(info.language));
            }
        }
        return new PesReader(new Mpeg2VideoReader(newCaptionTrackProcessor(info)));
    }

    public TsStreamFactory(int i) {
        this.emptyList = zzfvn.zzo();
    }

    /**
     * Each call parses the descriptor bytes again, so nothing is cached between readers.
     */
    private final CaptionTrackSet newCaptionTrackSet(StreamInfo info) {
        return new CaptionTrackSet(parseCaptionDescriptors(info));
    }

    private final CaptionTrackProcessor newCaptionTrackProcessor(StreamInfo info) {
        return new CaptionTrackProcessor(parseCaptionDescriptors(info));
    }
}
