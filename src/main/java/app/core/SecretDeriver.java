/*
 * Derives bytes from a key and an expected hash, or throws GeneralSecurityException.
 */
package app.core;

import java.security.GeneralSecurityException;

public interface SecretDeriver {
    byte[] derive(byte[] key, byte[] expectedHash) throws GeneralSecurityException;
}
