/*
 * Wraps NonceAeadCipher as an Aead by putting a fresh 24-byte nonce from Nonces in front of each
 * output. encrypt writes the nonce first and then the cipher's output, which includes a 16-byte
 * tag; decrypt splits that layout apart again.
 */
package app.core;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class StreamingAeadCipher implements Aead {

    private static final int NONCE_LENGTH_IN_BYTES = 24;
    private static final int TAG_LENGTH_IN_BYTES = 16;
    private final NonceAeadCipher cipher;

    public StreamingAeadCipher(byte[] key) throws GeneralSecurityException {
        cipher = new NonceAeadCipher(key);
    }

    @Override
    public byte[] encrypt(byte[] plaintext, byte[] associatedData)
            throws GeneralSecurityException {
        // Example: a 10-byte plaintext gives a 50-byte array, made of 24 nonce bytes, 10
        // ciphertext bytes and 16 tag bytes.
        ByteBuffer ciphertext = ByteBuffer.allocate(NONCE_LENGTH_IN_BYTES
                + TAG_LENGTH_IN_BYTES + plaintext.length);
        byte[] nonce = Nonces.newNonce(NONCE_LENGTH_IN_BYTES);
        ciphertext.put(nonce);
        cipher.encrypt(ciphertext, nonce, plaintext, associatedData);
        return ciphertext.array();
    }

    @Override
    public byte[] decrypt(byte[] ciphertext, byte[] associatedData)
            throws GeneralSecurityException {
        // Input under 40 bytes cannot hold both a nonce and a tag, so it is rejected before the
        // cipher runs.
        if (ciphertext.length < NONCE_LENGTH_IN_BYTES + TAG_LENGTH_IN_BYTES) {
            throw new GeneralSecurityException("ciphertext too short");
        }
        byte[] nonce = Arrays.copyOf(ciphertext, NONCE_LENGTH_IN_BYTES);
        // The wrapped buffer shares the array and starts at position 24, just past the nonce.
        ByteBuffer buffer = ByteBuffer.wrap(ciphertext, NONCE_LENGTH_IN_BYTES,
                ciphertext.length - NONCE_LENGTH_IN_BYTES);
        return cipher.decrypt(buffer, nonce, associatedData);
    }
}
