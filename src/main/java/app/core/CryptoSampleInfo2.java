package app.core;

import android.media.MediaCodec;

/**
 * Holds sample info needed to queue to a {@code MediaCodec.CryptoInfo}.
 */
final class CryptoSampleInfo2 {

	/**
	 * Final, so every sample queued through this holder uses the same CryptoInfo object.
	 */
	public final MediaCodec.CryptoInfo cryptoInfo;

	public int numSubSamples;
	public int keyCount;
	public int unitOffset;
	public int cryptoMode;
	public long presentationTimeUs;

	/** Creates an empty buffer for holding sample info that can later be queued to a {@code MediaCodec.CryptoInfo}. */
	public CryptoSampleInfo2() {
		cryptoInfo = new MediaCodec.CryptoInfo();
	}

	/** Sets the info for a sample. */
	public final void set(int numSubSamples, int unitOffset, int keyCount, long presentationTimeUs, int cryptoMode) {
		this.numSubSamples = numSubSamples;
		this.unitOffset = unitOffset;
		this.keyCount = keyCount;
		this.presentationTimeUs = presentationTimeUs;
		this.cryptoMode = cryptoMode;
	}
}
