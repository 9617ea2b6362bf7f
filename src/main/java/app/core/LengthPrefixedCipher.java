/*
 * Envelope encryption: each encrypt makes a fresh data key, encrypts the plaintext with an Aead
 * built from that key, and encrypts the key itself with the wrapped Aead. The output is a 4-byte
 * big-endian length of the encrypted key, the encrypted key, then the payload; decrypt splits the
 * same layout and reverses the steps.
 */
package app.core;

import com.google.android.gms.internal.ads.u51e;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

public final class LengthPrefixedCipher implements Aead {
    /**
     * Used when wrapping and unwrapping the data key, so the caller's associated data binds only
     * the payload.
     */
    private static final byte[] NO_ASSOCIATED_DATA = new byte[0];
    private final Aead aead;
    private final u51e keysetHandle;

    @Override
    public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(ciphertext);
            int encryptedDekSize = buffer.getInt();
            // The length must be positive and fit in what follows the 4-byte prefix. Example: 100
            // bytes with prefix 40 give a 40-byte encrypted key and a 56-byte payload, while a
            // prefix of 97 is rejected.
            if (encryptedDekSize > 0 && encryptedDekSize <= ciphertext.length - 4) {
                byte[] encryptedDek = new byte[encryptedDekSize];
                buffer.get(encryptedDek, 0, encryptedDekSize);
                byte[] payload = new byte[buffer.remaining()];
                buffer.get(payload, 0, buffer.remaining());
                byte[] dek = this.aead.decrypt(encryptedDek, NO_ASSOCIATED_DATA);
                return ((Aead) PrimitiveRegistry.getPrimitive(this.keysetHandle.Ý(), dek, Aead.class)).decrypt(payload, associatedData);
            }
            throw new GeneralSecurityException("invalid ciphertext");
        } catch (IndexOutOfBoundsException | BufferUnderflowException | NegativeArraySizeException e) {
            throw new GeneralSecurityException("invalid ciphertext", e);
        }
    }

    @Override
    public final byte[] encrypt(byte[] dekBytes, byte[] associatedData) throws GeneralSecurityException {
        byte[] dek = PrimitiveRegistry.newKey(this.keysetHandle).toByteArray();
        byte[] encryptedDek = this.aead.encrypt(dek, NO_ASSOCIATED_DATA);
        byte[] payload = ((Aead) PrimitiveRegistry.getPrimitive(this.keysetHandle.Ý(), dek, Aead.class)).encrypt(dekBytes, associatedData);
        int length = encryptedDek.length;
        return ByteBuffer.allocate(length + 4 + payload.length).putInt(length).put(encryptedDek).put(payload).array();
    }

    public LengthPrefixedCipher(u51e u51e, Aead aead) {
        this.keysetHandle = u51e;
        this.aead = aead;
    }
}
