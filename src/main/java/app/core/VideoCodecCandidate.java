/*
 * Scores one video track for selection. The constructor derives flags and ranks from the track's
 * Format, the decoder support flags and the selection config. Two static comparators order
 * candidates by capability and by rank. getSupportLevel returns 0, 1 or 2, with 2 only when every
 * check passes. isSameCodec groups candidates that share a MIME type and both decoder flags.
 */
package app.core;

import com.google.android.gms.internal.ads.u3d0;

final class VideoCodecCandidate extends CodecCandidate {
    private final ChunkSource config;
    /**
     * False whenever constraints are not checked.
     */
    private final boolean isFrameRateValid;
    /**
     * Also false whenever constraints are not checked.
     */
    private final boolean hasValidDimensions;
    private final boolean isFormatSupported;
    private final int codecId;
    private final int bitrate;
    private final int matchedFlags;
    private final boolean isSelected;
    /**
     * Position of the format's MIME type in config.allowedMimeTypes, or Integer.MAX_VALUE when the
     * type is null or not listed.
     */
    private final int preferenceIndex;
    /**
     * Bit 128 of the support flags.
     */
    private final boolean isHardwareDecoder;
    /**
     * Bit 64 of the support flags.
     */
    private final boolean isSoftwareDecoder;
    private final int codecRank;
    private final int supportLevel;

    public VideoCodecCandidate(int index, TrackGroup group, int trackIndex, ChunkSource config, int supportFlags, int adaptiveSupport, boolean checkConstraints) {
        super(index, group, trackIndex);
        this.config = config;
        boolean accurateFrameRateForComparison;
        boolean isWithinResolutionConstraints;
        int height;
        int codecValue;
        // The support-flag bits checked in the last tier of supportLevel: 24 (bits 8 and 16) when
        // high bit depth is configured, otherwise 16 alone.
        int depthMask = config.highBitDepth ? 24 : 16;
        if (checkConstraints) {
            Format format = this.format;
            int width = format.width;
            float f = format.frameRate;
            // Example: 30.0 passes, -1 (unknown) passes, and anything above about 2.147e9 fails.
            accurateFrameRateForComparison = f == -1.0f || f <= 2.14748365E9f;
        } else {
            accurateFrameRateForComparison = false;
        }
        this.isFrameRateValid = accurateFrameRateForComparison;
        if (checkConstraints) {
            Format format2 = this.format;
            int width = format2.width;
            float frameRate = format2.frameRate;
            // Each of width, height, frame rate and codecId must be -1 (unknown) or non-negative.
            // For example, a height of -2 makes this false.
            isWithinResolutionConstraints = (width == -1 || width >= 0) && ((height = format2.height) == -1 || height >= 0) && ((frameRate == -1.0f || frameRate >= 0.0f) && ((codecValue = format2.codecId) == -1 || codecValue >= 0));
        } else {
            isWithinResolutionConstraints = false;
        }
        this.hasValidDimensions = isWithinResolutionConstraints;
        // The same check is used again as the second tier of supportLevel.
        this.isFormatSupported = ChunkConstants.isSupported(supportFlags, false);
        Format format3 = this.format;
        this.codecId = format3.codecId;
        this.bitrate = format3.getBitrate();
        this.matchedFlags = Integer.bitCount(format3.flags & 0);
        this.isSelected = true;
        int index2 = 0;
        // Linear search for the first match. A null MIME type never matches, so it ends at
        // Integer.MAX_VALUE.
        while (true) {
            if (index2 >= config.allowedMimeTypes.size()) {
                index2 = Integer.MAX_VALUE;
                break;
            }
            String mimeType = this.format.sampleMimeType;
            if (mimeType != null && mimeType.equals(config.allowedMimeTypes.get(index2))) {
                break;
            } else {
                index2++;
            }
        }
        this.preferenceIndex = index2;
        this.isHardwareDecoder = (supportFlags & 128) == 128;
        this.isSoftwareDecoder = (supportFlags & 64) == 64;
        String sampleMimeType = format3.sampleMimeType;
        // AV1 ranks highest, then HEVC, VP9 and AVC; anything else ranks 0
        int rank = 3;
        if (sampleMimeType != null) {
            int mimeIndex;
            switch (sampleMimeType) {
                case "video/av01":
                    mimeIndex = 0;
                    break;
                case "video/hevc":
                    mimeIndex = 1;
                    break;
                case "video/avc":
                    mimeIndex = 3;
                    break;
                case "video/x-vnd.on2.vp9":
                    mimeIndex = 2;
                    break;
                default:
                    mimeIndex = -1;
                    break;
            }
            if (mimeIndex == 0) {
                rank = 4;
            } else if (mimeIndex != 1) {
                if (mimeIndex == 2) {
                    rank = 2;
                } else if (mimeIndex == 3) {
                    rank = 1;
                } else {
                    rank = 0;
                }
            }
        } else {
            rank = 0;
        }
        this.codecRank = rank;
        // Tiers: 0 if the format is unsupported under allowedFlags, or if the frame rate is
        // invalid and fallback is off. 1 if the plain support check fails, the dimensions or frame
        // rate are invalid, codecId is -1, or no depth bit is set. 2 otherwise. Example: a fully
        // supported format with codecId set and bit 16 present scores 2.
        this.supportLevel = !ChunkConstants.isSupported(supportFlags, this.config.allowedFlags) ? 0 : (!this.isFrameRateValid && !this.config.allowFallback) ? 0 : !ChunkConstants.isSupported(supportFlags, false) ? 1 : (!this.hasValidDimensions || !this.isFrameRateValid) ? 1 : (this.format.codecId == -1 || (depthMask & supportFlags) == 0) ? 1 : 2;
    }



    public static int compareByRank(VideoCodecCandidate thisCodec, VideoCodecCandidate otherCodec) {
        u3d0 ordering;
        // The ordering depends on the first argument's flags only: its zza() variant is used when
        // that candidate's frame rate is invalid or its format unsupported.
        if (!thisCodec.isFrameRateValid || !thisCodec.isFormatSupported) {
            ordering = ChunkConstants.getDefaultOrdering().zza();
        } else {
            ordering = ChunkConstants.getDefaultOrdering();
        }
        // Candidates are ordered first by codecId under the rank ordering, then by bitrate, then
        // by codecId again under the chosen ordering.
        ComparisonChain hasPreference = ComparisonChain.start().compare(thisCodec.codecId, otherCodec.codecId, ChunkConstants.getRankOrdering());
        boolean preferHardware = thisCodec.config.preferHardware;
        return hasPreference.compare(thisCodec.bitrate, otherCodec.bitrate, ordering).compare(thisCodec.codecId, otherCodec.codecId, ordering).result();
    }

    public static int compareByCapability(VideoCodecCandidate thisCodec, VideoCodecCandidate otherCodec) {
        // Comparison order is format support, matched flags, frame-rate validity, dimension
        // validity, MIME preference index, then the hardware and software decoder flags. The first
        // difference decides.
        ComparisonChain chain = ComparisonChain.start().compareBoolean(thisCodec.isFormatSupported, otherCodec.isFormatSupported).compareInt(thisCodec.matchedFlags, otherCodec.matchedFlags).compareBoolean(true, true).compareBoolean(thisCodec.isFrameRateValid, otherCodec.isFrameRateValid).compareBoolean(thisCodec.hasValidDimensions, otherCodec.hasValidDimensions);
        ComparisonChain decoderChain = chain.compare(thisCodec.preferenceIndex, otherCodec.preferenceIndex, u3d0.zzc().zza()).compareBoolean(thisCodec.isHardwareDecoder, otherCodec.isHardwareDecoder).compareBoolean(thisCodec.isSoftwareDecoder, otherCodec.isSoftwareDecoder);
        // Codec rank is used as a tie-breaker only when the first candidate has both decoder flags
        // set.
        if (thisCodec.isHardwareDecoder && thisCodec.isSoftwareDecoder) {
            decoderChain = decoderChain.compareInt(thisCodec.codecRank, otherCodec.codecRank);
        }
        return decoderChain.result();
    }

    @Override
    public final boolean isSameCodec(CodecCandidate otherCodec) {
        // The cast means this may only be compared with other VideoCodecCandidate instances.
        VideoCodecCandidate otherCandidate = (VideoCodecCandidate) otherCodec;
        return AndroidVersion.isEqual(this.format.sampleMimeType, otherCandidate.format.sampleMimeType) && this.isHardwareDecoder == otherCandidate.isHardwareDecoder && this.isSoftwareDecoder == otherCandidate.isSoftwareDecoder;
    }

    @Override
    public final int getSupportLevel() {
        return this.supportLevel;
    }

}
