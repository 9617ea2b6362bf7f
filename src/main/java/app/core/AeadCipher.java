/*
 * Encrypts and decrypts byte arrays; either direction may fail with GeneralSecurityException.
 */
package app.core;

import java.security.GeneralSecurityException;

public interface AeadCipher {
   byte[] encrypt(byte[] plaintext) throws GeneralSecurityException;

   byte[] decrypt(byte[] ciphertext) throws GeneralSecurityException;
}
