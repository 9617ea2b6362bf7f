/*
 * Wraps AesGcm as an authenticated cipher whose output carries its own random 12-byte nonce, so
 * decrypt needs only the key, the sealed bytes and the same associated data.
 */
package app.core;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class AesGcmCipher implements AuthenticatedCipher {
    private final AesGcm aesGcm;

    public AesGcmCipher(final byte[] key) throws GeneralSecurityException {
        this.aesGcm = new AesGcm(key);
    }

    // Output layout: 12-byte nonce followed by the sealed data.
    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        // Sized for nonce plus plaintext plus a 16-byte GCM tag: a 10-byte plaintext gives 12 + 10
        // + 16 = 38 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(plaintext.length + 12 + 16);
        byte[] nonce = Nonces.generate(12);
        buffer.put(nonce);
        this.aesGcm.encrypt(buffer, nonce, plaintext, associatedData);
        return buffer.array();
    }

    @Override
    public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        // Input shorter than nonce plus tag (28 bytes) cannot hold a message and is rejected
        // before any decryption.
        if (ciphertext.length < 16 + 12) {
            throw new GeneralSecurityException("ciphertext too short");
        } else {
            byte[] nonce = Arrays.copyOf(ciphertext, 12);
            // The wrapped view starts after the nonce, so AesGcm sees only the sealed part.
            ByteBuffer buffer = ByteBuffer.wrap(ciphertext, 12, ciphertext.length - 12);
            return this.aesGcm.decrypt(buffer, nonce, associatedData);
        }
    }
}
