/*
 * Binary-search seeker over a byte range, built with an IdentityLongFunction, an AdtsReader and
 * fixed constants. readBigEndianInt joins four bytes, most significant first, masking each to
 * avoid sign extension: the bytes 00 00 01 02 give 258.
 */
package app.core;

final class TsTrackExtractor extends BinarySearchSeeker {
    public TsTrackExtractor(MediaSource3 mediaSource3, long j, long j2) {
        super(new IdentityLongFunction(), new AdtsReader(mediaSource3, null), j, 0, j + 1, 0, j2, 188, 1000);
    }

    static int readBigEndianInt(byte[] bArr, int i) {
        return ((bArr[i] & 255) << 24) | ((bArr[i + 1] & 255) << 16) | ((bArr[i + 2] & 255) << 8) | (bArr[i + 3] & 255);
    }
}
