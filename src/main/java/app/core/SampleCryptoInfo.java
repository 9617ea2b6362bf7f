/*
 * Holds the encryption parameters for one media sample and mirrors them into a single reused
 * MediaCodec.CryptoInfo on API 16 and above. The constructor uses Util.sdkInt to decide which
 * framework objects exist. set() then writes the public fields and, where they exist, the
 * framework object and the pattern holder. getFrameworkCryptoInfo() hands out that same instance.
 */
package app.core;

import android.annotation.TargetApi;
import android.media.MediaCodec;

/**
 * Information about the encryption of a video/audio sample.
 */
public final class SampleCryptoInfo {

    /**
     * @see MediaCodec.CryptoInfo#numSubSamples
     */
    public int numSubSamples;
    /**
     * @see MediaCodec.CryptoInfo#numBytesOfClearData
     */
    public int[] numBytesOfClearData;
    /**
     * @see MediaCodec.CryptoInfo#numBytesOfEncryptedData
     */
    public int[] numBytesOfEncryptedData;
    /**
     * @see MediaCodec.CryptoInfo#key
     */
    public byte[] key;
    /**
     * @see MediaCodec.CryptoInfo#iv
     */
    public byte[] iv;
    /**
     * @see MediaCodec.CryptoInfo#mode
     */
    public int mode;

    /**
     * Created once and overwritten by every set() call, so a caller that holds the returned
     * instance sees later samples' values; it is null when Util.sdkInt is below 16.
     */
    private final MediaCodec.CryptoInfo frameworkCryptoInfo;
    private final CryptoPatternHolder patternHolder;

    public SampleCryptoInfo() {
        frameworkCryptoInfo = Util.sdkInt >= 16 ? new MediaCodec.CryptoInfo() : null;
        // Built around the same framework object, and only from API 24; below that it stays null,
        // which is why set() checks the level again before using it.
        patternHolder = Util.sdkInt >= 24 ? new CryptoPatternHolder(frameworkCryptoInfo) : null;
    }

    /**
     * @see MediaCodec.CryptoInfo#set(int, int[], int[], byte[], byte[], int)
     */
    public final void set(
            int numSubSamples,
            int[] numBytesOfClearData,
            int[] numBytesOfEncryptedData,
            byte[] key,
            byte[] iv,
            int mode) {
        // Array arguments are stored by reference, so changing them after set() changes what this
        // object and the framework object report.
        this.numSubSamples = numSubSamples;
        this.numBytesOfClearData = numBytesOfClearData;
        this.numBytesOfEncryptedData = numBytesOfEncryptedData;
        this.key = key;
        this.iv = iv;
        this.mode = mode;

        // Uses the same API 16 check as the constructor, so frameworkCryptoInfo is non-null
        // whenever this branch runs.
        if (Util.sdkInt >= 16) {
            frameworkCryptoInfo.numSubSamples = numSubSamples;
            frameworkCryptoInfo.numBytesOfClearData = numBytesOfClearData;
            frameworkCryptoInfo.numBytesOfEncryptedData = numBytesOfEncryptedData;
            frameworkCryptoInfo.key = key;
            frameworkCryptoInfo.iv = iv;
            frameworkCryptoInfo.mode = mode;
            if (Util.sdkInt >= 24) {
                patternHolder.set(0, 0);
            }
        }
    }

    /**
     * Returns a {@link MediaCodec.CryptoInfo} based on the data of this object.
     */
    @TargetApi(16)
    public final MediaCodec.CryptoInfo getFrameworkCryptoInfo() {
        // Returns null below API 16.
        return frameworkCryptoInfo;
    }

}
