package app.core;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

/** Computes a MAC (message authentication code) which is truncated to a configured length. */
public final class TruncatedMac implements MacPrimitive {
  private final TagComputer innerMac;
  private final int tagSize;

  public TruncatedMac(TagComputer innerMac, int tagSize) throws GeneralSecurityException {
    this.innerMac = innerMac;
    this.tagSize = tagSize;
    // Tags shorter than 10 bytes are rejected.
    if (tagSize < 10) {
      throw new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
    }
    // Checks that a tag of this size can be computed.
    innerMac.computeTag(new byte[0], tagSize);
  }

  @Override
  public void verifyMac(byte[] mac, byte[] data) throws GeneralSecurityException {
    // Recomputes the tag over data, and any mismatch with mac throws GeneralSecurityException
    // instead of returning a flag.
    byte[] expected = computeMac(data);
    if (!ByteUtil.equal(expected, mac)) {
      throw new GeneralSecurityException("invalid MAC");
    }
  }

  @Override
  public byte[] computeMac(byte[] data) throws GeneralSecurityException {
    // Asks innerMac for exactly tagSize bytes, and tagSize is at least 10.
    byte[] tag = innerMac.computeTag(data, tagSize);
    return tag;
  }
}
