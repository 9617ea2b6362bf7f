/*
 * Tracks the current sample of one track, reports its size, time, decode time and flags, and
 * writes its encryption data to the track output. Until a fragment is marked loaded, values come
 * from the track bundle's tables. After that they come from sampleState's per-fragment arrays,
 * indexed by sampleIndex. advanceSample steps the index and run counters, and updateTrack or reset
 * return to the start with the loaded flag cleared.
 */
package app.core;

import androidx.annotation.Nullable;

final class TrackSampleReader {

    private final ParsableByteArray encryptionBuffer = new ParsableByteArray();
    private final ParsableByteArray nalHeaderBuffer = new ParsableByteArray(1);
    private final ParsableByteArray scratchBuffer = new ParsableByteArray();
    private final TrackOutput2 output;

    public int timeOffset;
    public int sampleIndex;
    public int runIndex;
    /**
     * Samples consumed in the current run; runIndex picks the trackRunLengths entry that bounds
     * it.
     */
    public int runSampleCount;
    public TrackBundle track;
    public DefaultSampleValues fragment;
    public final TrackSampleState sampleState;
    /**
     * Chooses where sample values are read from: false uses the track bundle's tables and true
     * uses sampleState. reset clears it.
     */
    private boolean fragmentLoaded;

    public TrackSampleReader(TrackOutput2 trackOutput, TrackBundle bundle, DefaultSampleValues defaultSampleValues) {
        output = trackOutput;
        track = bundle;
        fragment = defaultSampleValues;
        sampleState = new TrackSampleState();
        // updateTrack repeats the assignments above, sets the output's track id and resets all
        // counters.
        updateTrack(bundle, defaultSampleValues);
    }

    public final int getSampleFlags() {
        // 1 marks a key frame, 0x40000000 marks an encrypted sample
        int flags = !fragmentLoaded ? track.sampleFlags[sampleIndex] : sampleState.sampleIsSync[sampleIndex] ? 1 : 0;
        // An encrypted sample keeps its key-frame bit and gains the encrypted bit; before a
        // fragment is loaded, getDrmInitData returns null, so the bit is not added.
        return getDrmInitData() != null ? flags | 0x40000000 : flags;
    }

    public final int getSampleSize() {
        return !fragmentLoaded ? track.sampleSizes[sampleIndex] : sampleState.sampleSizes[sampleIndex];
    }

    /**
     * Writes a signal byte, the IV and, when needed, subsample data to the output, and returns the
     * number of bytes written; with no encryption it writes nothing and returns 0.
     */
    public final int writeSampleEncryption(int headerSize, int subsampleCount) {
        TrackEncryption encryption = getDrmInitData();
        if (encryption == null) {
            return 0;
        }
        ParsableByteArray encodedData;
        int encryptionSize = encryption.perSampleIvSize;
        // A nonzero per-sample IV size reads the IV from the pending sample data; otherwise the
        // constant IV from the encryption box is used and its length becomes the IV size.
        if (encryptionSize != 0) {
            encodedData = sampleState.pendingSamples;
        } else {
            byte[] ivData = AndroidVersion.checkNotNull(encryption.initializationVector);
            scratchBuffer.setData(ivData, ivData.length);
            encryptionSize = ivData.length;
            encodedData = scratchBuffer;
        }
        boolean subsampleEncryption = sampleState.hasSampleEncryption(sampleIndex);
        boolean hasSubsamples = subsampleEncryption || subsampleCount != 0;
        byte[] header = nalHeaderBuffer.getBuffer();
        // The low bits hold the IV size and bit 0x80 flags that subsample data follows. Example:
        // an 8-byte IV with subsamples gives 136.
        header[0] = (byte) (encryptionSize | (hasSubsamples ? 128 : 0));
        nalHeaderBuffer.setPosition(0);
        output.sampleData(nalHeaderBuffer, 1, 1);
        output.sampleData(encodedData, encryptionSize, 1);
        // Without subsamples, only the signal byte and the IV were written.
        if (!hasSubsamples) {
            return encryptionSize + 1;
        }
        // With no stored subsample data, one synthetic entry is built: a count of 1,
        // subsampleCount in the 16-bit clear-byte field (low byte only, since byte 2 is 0), and
        // headerSize in the 32-bit encrypted-byte field. That adds 8 bytes to the 1 + IV already
        // written.
        if (!subsampleEncryption) {
            encryptionBuffer.reset(8);
            byte[] buffer = encryptionBuffer.getBuffer();
            buffer[0] = 0;
            buffer[1] = 1;
            buffer[2] = 0;
            buffer[3] = (byte) subsampleCount;
            buffer[4] = (byte) ((headerSize >> 24) & 0xFF);
            buffer[5] = (byte) ((headerSize >> 16) & 0xFF);
            buffer[6] = (byte) ((headerSize >> 8) & 0xFF);
            buffer[7] = (byte) (headerSize & 0xFF);
            output.sampleData(encryptionBuffer, 8, 1);
            return encryptionSize + 9;
        }
        ParsableByteArray subsampleData = sampleState.pendingSamples;
        // Reads the 16-bit entry count, then steps back two bytes so the whole block, count
        // included, is copied below. Each entry is 6 bytes, so 3 entries give 20 bytes.
        int subsampleCount2 = subsampleData.readUnsignedShortBE();
        subsampleData.skipBytes(-2);
        int subsampleDataSize = subsampleCount2 * 6 + 2;
        // A nonzero subsampleCount is added to the first entry's clear-byte field in a copy, and
        // that copy is written instead. Example: clear 5 plus 2 gives 7.
        if (subsampleCount != 0) {
            encryptionBuffer.reset(subsampleDataSize);
            byte[] subsampleBytes = encryptionBuffer.getBuffer();
            subsampleData.readBytes(subsampleBytes, 0, subsampleDataSize);
            int sizeAdjustment = (((subsampleBytes[2] & 0xFF) << 8) | (subsampleBytes[3] & 0xFF)) + subsampleCount;
            subsampleBytes[2] = (byte) ((sizeAdjustment >> 8) & 0xFF);
            subsampleBytes[3] = (byte) (sizeAdjustment & 0xFF);
            subsampleData = encryptionBuffer;
        }
        output.sampleData(subsampleData, subsampleDataSize, 1);
        // The total is one signal byte, the IV and the subsample block.
        return encryptionSize + 1 + subsampleDataSize;
    }

    public final long getSampleTimeUs() {
        return !fragmentLoaded ? track.sampleTimes[sampleIndex] : sampleState.sampleTimesUs[sampleIndex];
    }

    public final long getSampleDecodeTime() {
        return !fragmentLoaded ? track.offsets[sampleIndex] : sampleState.sampleOffsets[sampleIndex];
    }

    /**
     * Returns encryption data only once a fragment is loaded. It uses the fragment's own
     * drmInitData if set, or else the track's box for the fragment's descriptionIndex. It returns
     * null if neither is found or the result is not marked encrypted.
     */
    @Nullable
    public final TrackEncryption getDrmInitData() {
        if (!fragmentLoaded) {
            return null;
        }
        TrackSampleState state = sampleState;
        DefaultSampleValues values = state.defaultSampleValues;
        int sdkVersion = AndroidVersion.SDK_INT;
        int descriptionIndex = values.descriptionIndex;
        TrackEncryption encryption = state.drmInitData;
        if (encryption == null) {
            encryption = track.track.getEncryptionBox(descriptionIndex);
        }
        return (encryption == null || !encryption.isEncrypted) ? null : encryption;
    }

    public final void updateTrack(TrackBundle bundle, DefaultSampleValues defaultSampleValues) {
        track = bundle;
        fragment = defaultSampleValues;
        output.setTrackId(bundle.track.id);
        reset();
    }

    static void markFragmentLoaded(TrackSampleReader reader, boolean state) {
        reader.fragmentLoaded = true;
    }

    static boolean isFragmentLoaded(TrackSampleReader reader) {
        return reader.fragmentLoaded;
    }

    /**
     * Clears run and fragment bookkeeping and goes back to reading the bundle's tables; the
     * sampleState arrays themselves are not cleared here.
     */
    public final void reset() {
        sampleState.trackRunCount = 0;
        sampleState.nextFragmentDecodeTime = 0L;
        sampleState.nextFragmentDecodeTimeIncludesMoov = false;
        sampleState.definesEncryptionData = false;
        sampleState.sampleEncryptionDataNeedsFill = false;
        sampleState.drmInitData = null;
        sampleIndex = 0;
        runIndex = 0;
        runSampleCount = 0;
        timeOffset = 0;
        fragmentLoaded = false;
    }

    /**
     * Returns true while the current run continues, and false after a run's last sample; before a
     * fragment is loaded it always returns false. Example: a run length of 3 gives true, true,
     * false over three calls, then runIndex moves to the next run.
     */
    public final boolean advanceSample() {
        sampleIndex++;
        if (!fragmentLoaded) {
            return false;
        }
        runSampleCount++;
        if (runSampleCount == sampleState.trackRunLengths[runIndex]) {
            runIndex++;
            runSampleCount = 0;
            return false;
        }
        return true;
    }
}
