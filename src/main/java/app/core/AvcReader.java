/*
 * Splits an H.264 byte stream into NAL units, passing every byte to the track output as sample
 * data while it scans for start codes. Until a format has been written, SPS and PPS units are
 * gathered; once both are complete they are parsed into one video format with a codec string and
 * initialization data. SEI units are unescaped and handed to the caption tracks with the latest
 * packet timestamp. Each NAL boundary is reported to the sample reader with its stream byte
 * position so it can close frames and mark random access. createTracks must run before consume,
 * packetStarted feeds timestamps and flags, and seek clears all per-stream state.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

public final class AvcReader implements ElementaryStreamReader {
    private final CaptionTrackSet captionTracks;
    /**
     * Three flags that carry a partly seen start code from one consume call to the next, so a
     * start code split across buffers is still found.
     */
    private final boolean[] prefixFlags;
    private final NalUnitBuffer spsBuffer;
    private final NalUnitBuffer ppsBuffer;
    private final NalUnitBuffer seiNal;
    private final ParsableByteArray seiBuffer;
    /**
     * Latest packet timestamp; starts as -9223372036854775807L, a value packetStarted never
     * stores, so it acts as "not set".
     */
    private long pesTimeUs;
    /**
     * Running count of bytes consumed since the last seek, used to turn buffer offsets into byte
     * positions in the stream.
     */
    private long timeUs;
    private boolean randomAccessPending;
    private String trackId;
    private TrackOutput2 output;
    /**
     * Once true, SPS and PPS units are no longer buffered, because the format is written only
     * once.
     */
    private boolean formatWritten;
    private NalUnitReader2 sampleReader;

    public AvcReader(CaptionTrackSet captionTracks, boolean ignoreSei, boolean ignoreAud) {
        this.captionTracks = captionTracks;
        prefixFlags = new boolean[3];
        // Buffers for H.264 NAL types 7 (SPS), 8 (PPS) and 6 (SEI), each starting with 128 bytes
        // of room.
        spsBuffer = new NalUnitBuffer(7, 128);
        ppsBuffer = new NalUnitBuffer(8, 128);
        seiNal = new NalUnitBuffer(6, 128);
        pesTimeUs = -9223372036854775807L;
        seiBuffer = new ParsableByteArray();
    }

    /**
     * The third argument is an exclusive end offset, not a length, as the callers pass
     * nalUnitOffset or limit. SEI bytes are always collected, SPS and PPS bytes only before the
     * format is written.
     */
    @RequiresNonNull({"sampleReader"})
    private void appendNalBytes(byte[] data, int offset, int source) {
        if (!formatWritten) {
            spsBuffer.append(data, offset, source);
            ppsBuffer.append(data, offset, source);
        }
        seiNal.append(data, offset, source);
    }

    @Override
    public final void consume(ParsableByteArray bytes) {
        // Fails unless createTracks has already set the output; the sampleReader used below is
        // also created there.
        Assertions2.checkStateNotNull(this.output);
        int sdkInt = AndroidVersion.SDK_INT;
        int readPosition = bytes.getPosition();
        int limit = bytes.getLimit();
        byte[] data = bytes.getBuffer();
        // The whole buffer is counted and sent as sample data up front; the loop below only reads
        // it to find NAL boundaries.
        timeUs += bytes.bytesRemaining();
        output.sampleData(bytes, bytes.bytesRemaining());
        while (true) {
            // Returns limit when no further start code is found in the range from readPosition to
            // limit, which ends the loop.
            int nalUnitOffset = NalUnitUtil.findNalUnit(data, readPosition, limit, prefixFlags);
            if (nalUnitOffset == limit) {
                break;
            }
            int nalUnitTypeOffset = nalUnitOffset + 3;
            // The header byte follows the three-byte start code, and its low five bits give the
            // NAL unit type.
            int nalUnitType = data[nalUnitTypeOffset] & 31;
            int lengthToNalUnit = nalUnitOffset - readPosition;
            if (lengthToNalUnit > 0) {
                // Bytes before the new start code end the unit in progress, so they go to the
                // buffers before it is closed.
                appendNalBytes(data, readPosition, nalUnitOffset);
            }
            int bytesWrittenPastPosition = limit - nalUnitOffset;
            // Stream position of this start code: with 1000 bytes consumed so far and 200 bytes
            // from the start code to limit, the position is 800.
            long absolutePosition = timeUs - bytesWrittenPastPosition;
            // A negative distance means the start code began in earlier data already appended to
            // the buffers; those bytes are trimmed when the unit is ended.
            int discardPadding = lengthToNalUnit < 0 ? -lengthToNalUnit : 0;
            long seiTimeUs = pesTimeUs;
            if (!formatWritten) {
                spsBuffer.endNalUnit(discardPadding);
                ppsBuffer.endNalUnit(discardPadding);
                if (!formatWritten) {
                    // A format is built only when both SPS and PPS are complete; whichever arrives
                    // first waits in its buffer.
                    if (spsBuffer.isCompleted() && ppsBuffer.isCompleted()) {
                        ArrayList initData = new ArrayList();
                        NalUnitBuffer sps = spsBuffer;
                        // Copies are stored so that resetting and reusing the buffers later cannot
                        // change the initialization data.
                        initData.add(Arrays.copyOf(sps.data, sps.length));
                        NalUnitBuffer pps = ppsBuffer;
                        initData.add(Arrays.copyOf(pps.data, pps.length));
                        NalUnitBuffer spsToParse = spsBuffer;
                        // SPS and PPS are parsed from offset 4, past the start-code and header
                        // bytes at the front of the buffer.
                        SizeSpec spsData = NalUnitUtil.parseSps(spsToParse.data, 4, spsToParse.length);
                        NalUnitBuffer ppsToParse = ppsBuffer;
                        SizeHolder ppsData = NalUnitUtil.parsePps(ppsToParse.data, 4, ppsToParse.length);
                        // The codec string is built from the profile, the constraint flags and the
                        // level read from the SPS.
                        String codecs = CodecUtil.buildAvcCodecString(spsData.profileIdc, spsData.constraints, spsData.levelIdc);
                        TrackOutput2 trackOutput = this.output;
                        FormatBuilder builder = new FormatBuilder();
                        String formatId = this.trackId;
                        builder.setLabel(formatId);
                        builder.setLanguage("video/avc");
                        builder.setMimeType(codecs);
                        builder.setDuration(spsData.paddingRight);
                        builder.setFrameRate(spsData.paddingBottom);
                        builder.setVolume(spsData.density);
                        builder.setItems(initData);
                        // The format is written exactly once; after this formatWritten stops any
                        // further SPS and PPS buffering.
                        trackOutput.format(builder.build());
                        this.formatWritten = true;
                        // The sample reader needs the parsed parameter sets before it can
                        // interpret slices in later NAL units.
                        this.sampleReader.onSps(spsData);
                        this.sampleReader.onPps(ppsData);
                        this.spsBuffer.reset();
                        this.ppsBuffer.reset();
                    }
                } else if (spsBuffer.isCompleted()) {
                    NalUnitBuffer completedSps = spsBuffer;
                    sampleReader.onSps(NalUnitUtil.parseSps(completedSps.data, 4, completedSps.length));
                    this.spsBuffer.reset();
                } else {
                    NalUnitBuffer pendingPps = ppsBuffer;
                    if (pendingPps.isCompleted()) {
                        NalUnitBuffer completedPps = ppsBuffer;
                        sampleReader.onPps(NalUnitUtil.parsePps(completedPps.data, 4, completedPps.length));
                        this.ppsBuffer.reset();
                    }
                }
            }
            // A completed SEI unit is passed on with the timestamp captured before this unit's
            // boundary was handled.
            if (seiNal.endNalUnit(discardPadding)) {
                NalUnitBuffer sei = seiNal;
                // Unescaping removes emulation-prevention bytes and returns the shortened length,
                // so seiBuffer covers only the real payload.
                seiBuffer.reset(seiNal.data, NalUnitUtil.unescapeStream(sei.data, sei.length));
                // Reading starts at offset 4, the same offset used when parsing SPS and PPS.
                seiBuffer.setPosition(4);
                captionTracks.consume(seiTimeUs, seiBuffer);
            }
            // Once the sample reader reports true, the pending random-access request counts as
            // used, so later frames do not inherit it.
            if (sampleReader.checkFrameEnd(absolutePosition, bytesWrittenPastPosition, formatWritten, randomAccessPending)) {
                randomAccessPending = false;
            }
            long nalPesTimeUs = pesTimeUs;
            // Each buffer is told the new unit's type; SPS and PPS buffers take part only while no
            // format has been written.
            if (!formatWritten) {
                spsBuffer.startNalUnit(nalUnitType);
                ppsBuffer.startNalUnit(nalUnitType);
            }
            seiNal.startNalUnit(nalUnitType);
            sampleReader.onNalUnit(absolutePosition, nalUnitType, nalPesTimeUs);
            // The next search starts at the header byte, so that byte and the following payload
            // are appended to the newly started units.
            readPosition = nalUnitTypeOffset;
        }
        // Bytes after the last start code belong to a unit that may continue in the next consume
        // call.
        appendNalBytes(data, readPosition, limit);
    }

    @Override
    public final void packetFinished() {
    }

    @Override
    public final void packetStarted(long pesTimeUs, int flags) {
        // The "not set" sentinel never replaces a known timestamp, so packets without one keep the
        // previous value.
        if (pesTimeUs != -9223372036854775807L) {
            this.pesTimeUs = pesTimeUs;
        }
        // Flag bit 2 is OR-ed in, so once set it stays set until the sample reader reports a frame
        // end.
        this.randomAccessPending |= (flags & 2) != 0;
    }

    /**
     * Clears positions, timestamps, partial start codes and all buffers so parsing restarts
     * cleanly from the next data; the sample reader may still be null if createTracks has not run.
     */
    @Override
    public final void seek() {
        this.timeUs = 0;
        this.randomAccessPending = false;
        this.pesTimeUs = -9223372036854775807L;
        NalUnitUtil.clearPrefixFlags(this.prefixFlags);
        this.spsBuffer.reset();
        this.ppsBuffer.reset();
        this.seiNal.reset();
        NalUnitReader2 reader = this.sampleReader;
        if (reader != null) {
            reader.reset();
        }
    }

    @Override
    public final void createTracks(ExtractorOutput extractorOutput, IdGenerator idGenerator) {
        // generateNewId must be called before getIdString and getId, which read the id it creates.
        idGenerator.generateNewId();
        this.trackId = idGenerator.getIdString();
        this.output = extractorOutput.track(idGenerator.getId(), 2);
        // Created here rather than in the constructor because it needs the output track.
        this.sampleReader = new NalUnitReader2(this.output, false, false);
        // Caption tracks take their ids from the same generator, after the video track.
        this.captionTracks.createTracks(extractorOutput, idGenerator);
    }
}
