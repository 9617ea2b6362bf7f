/*
 * Authenticated encryption with AES in GCM mode, with output laid out as a 12-byte IV, then the
 * ciphertext, then a 16-byte tag. Both directions fetch the calling thread's Cipher and initialise
 * it with the key and a parameter spec built from the IV. They add associated data only when it is
 * non-empty, then run doFinal.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** An AES-GCM implementation. */
public final class AesGcm2 implements Aead {
  // One cipher instance per thread.
  private static final ThreadLocal data = new CipherThreadLocal();
  private final SecretKey key;

  public AesGcm2(byte[] key) throws GeneralSecurityException {
    // KeyChecks rejects unsupported key lengths before the key is wrapped.
    KeyChecks.validateKeySize(key.length);
    this.key = new SecretKeySpec(key, "AES");
  }

  /**
   * Uses GCMParameterSpec with a 128-bit tag when that class loads. Otherwise it uses
   * IvParameterSpec only where AesGcmSupport reports it usable, and throws if not.
   */
  private static AlgorithmParameterSpec getParameterSpec(byte[] iv, int offset, int length) throws GeneralSecurityException {
    try {
      Class.forName("javax.crypto.spec.GCMParameterSpec");
      return new GCMParameterSpec(128, iv, 0, length);
    } catch (ClassNotFoundException e) {
      if (!AesGcmSupport.isAvailable()) {
        throw new GeneralSecurityException(
            "cannot use AES-GCM: javax.crypto.spec.GCMParameterSpec not found");
      }
      return new IvParameterSpec(iv, 0, length);
    }
  }

  @Override
  public byte[] decrypt(byte[] ciphertext, byte[] aad) throws GeneralSecurityException {
    // The 12-byte IV is prepended to the ciphertext, and the last 16 bytes of the ciphertext
    // are the authentication tag.
    int ciphertextLength = ciphertext.length;
    // 28 bytes is the smallest valid input: an IV plus the tag of an empty message.
    if (ciphertextLength < 12 + 16) {
      throw new GeneralSecurityException("ciphertext too short");
    }
    AlgorithmParameterSpec parameterSpec = getParameterSpec(ciphertext, 0, 12);
    Cipher cipher = (Cipher) data.get();
    cipher.init(Cipher.DECRYPT_MODE, key, parameterSpec);
    // Null and empty aad are treated alike, so either one matches an encryption done with the
    // other.
    if (aad != null && aad.length != 0) {
      cipher.updateAAD(aad);
    }
    // doFinal checks the tag over everything after the IV and throws if the data or the aad do not
    // match.
    return cipher.doFinal(ciphertext, 12, ciphertextLength - 12);
  }

  @Override
  public byte[] encrypt(byte[] plaintext, byte[] aad) throws GeneralSecurityException {
    int inputLength = plaintext.length;
    // Keeps inputLength + 28 from overflowing int.
    if (inputLength > Integer.MAX_VALUE - 12 - 16) {
      throw new GeneralSecurityException("plaintext too long");
    }
    // Encrypts into a new array, with total output size iv + ciphertext + tag.
    byte[] ret = new byte[inputLength + 12 + 16];
    // Each call draws a new IV, because reusing an IV under the same key breaks GCM.
    byte[] iv = Nonces.generate(12);
    System.arraycopy(iv, 0, ret, 0, 12);
    AlgorithmParameterSpec parameterSpec = getParameterSpec(iv, 0, iv.length);

    Cipher cipher = (Cipher) data.get();
    cipher.init(Cipher.ENCRYPT_MODE, key, parameterSpec);
    if (aad != null && aad.length != 0) {
      cipher.updateAAD(aad);
    }
    int outputLength = cipher.doFinal(plaintext, 0, inputLength, ret, 12);
    // For 100 plaintext bytes ret is 128 long and doFinal must write 116 bytes; a shorter tag
    // throws.
    if (outputLength != ret.length - 12) {
      throw new GeneralSecurityException(
          String.format(
              "encryption failed; GCM tag must be %s bytes, but got only %s bytes",
              16, outputLength - inputLength));
    }
    return ret;
  }
}
