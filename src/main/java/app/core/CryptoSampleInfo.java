/*
 * Keeps public copies of a sample's encryption fields alongside a MediaCodec.CryptoInfo kept in
 * step with them, so values can be read here or the CryptoInfo handed to a codec. set replaces
 * every field at once, while addClearBytes only grows a single clear-data count.
 */
package app.core;

import android.media.MediaCodec;

import androidx.annotation.Nullable;

public final class CryptoSampleInfo {

    private final MediaCodec.CryptoInfo cryptoInfo;
    @Nullable private final PatternHolder patternHolder;

    @Nullable public byte[] key;

    @Nullable public byte[] iv;

    public int mode;

    public int numSubSamples;
    @Nullable public int[] numBytesOfClearData;
    @Nullable public int[] numBytesOfEncryptedData;

    public int blocksToEncrypt;
    public int blocksToSkip;

    public CryptoSampleInfo() {
        cryptoInfo = new MediaCodec.CryptoInfo();
        // The pattern helper exists only from API 24; below that it stays null, and set skips it
        // under the same version check.
        patternHolder = AndroidVersion.SDK_INT >= 24 ? new PatternHolder(cryptoInfo, null) : null;
    }

    public void addClearBytes(int clearBytes) {

        if (clearBytes == 0) {
            return;
        }

        // When set has not installed an array, a one-element array is created and shared with
        // cryptoInfo so later additions reach it too: adding 5 and then 3 leaves 8.
        if (numBytesOfClearData == null) {
            numBytesOfClearData = new int[1];
            cryptoInfo.numBytesOfClearData = numBytesOfClearData;
        }
        numBytesOfClearData[0] += clearBytes;
    }

    public void set(
            int numSubSamples,
            int[] numBytesOfClearData,
            int[] numBytesOfEncryptedData,
            byte[] key,
            byte[] iv,
            int mode,
            int encryptedBlocks,
            int clearBlocks) {

        this.numSubSamples = numSubSamples;
        this.numBytesOfClearData = numBytesOfClearData;
        this.numBytesOfEncryptedData = numBytesOfEncryptedData;
        this.key = key;
        this.iv = iv;
        this.mode = mode;
        this.blocksToEncrypt = encryptedBlocks;
        this.blocksToSkip = clearBlocks;

        cryptoInfo.numSubSamples = numSubSamples;
        // Arrays are assigned by reference, so the caller's arrays end up shared by this object
        // and cryptoInfo.
        cryptoInfo.numBytesOfClearData = numBytesOfClearData;
        cryptoInfo.numBytesOfEncryptedData = numBytesOfEncryptedData;
        cryptoInfo.key = key;
        cryptoInfo.iv = iv;
        cryptoInfo.mode = mode;
        if (AndroidVersion.SDK_INT >= 24) {
            PatternHolder.setPattern(patternHolder, encryptedBlocks, clearBlocks);
        }
    }

    public MediaCodec.CryptoInfo getCryptoInfo() {
        return cryptoInfo;
    }
}
