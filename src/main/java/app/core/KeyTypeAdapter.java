/*
 * Adapts a key type binding and its key format binding to the KeyManagerHolder interface. Class
 * and primitive queries are answered from those two objects, and each key manager request builds a
 * new BoundKeyManager.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.util.Set;

final class KeyTypeAdapter implements KeyManagerHolder {
    final KeyTypeBinding keyTypeBinding;
    final KeyFormatBinding keyFormat;

    KeyTypeAdapter(final KeyTypeBinding keyTypeBinding, final KeyFormatBinding keyFormat) {
        this.keyTypeBinding = keyTypeBinding;
        this.keyFormat = keyFormat;
    }

    @Override
    public final Class getKeyFormatClass() {
        return this.keyFormat.getClass();
    }

    @Override
    public final Set supportedPrimitives() {
        return this.keyTypeBinding.getSupportedPrimitives();
    }

    @Override
    public final Class getImplementingClass() {
        return this.keyTypeBinding.getClass();
    }

    /**
     * An IllegalArgumentException thrown while constructing the BoundKeyManager is rethrown as a
     * checked GeneralSecurityException that keeps the original as its cause.
     */
    @Override
    public final PrimitiveKeyManager getKeyManager(final Class clazz) throws GeneralSecurityException {
        try {
            return new BoundKeyManager(this.keyTypeBinding, this.keyFormat, clazz);
        } catch (final IllegalArgumentException cause) {
            throw new GeneralSecurityException("Primitive type not supported", cause);
        }
    }

    /**
     * Uses the binding's default primitive class; unlike getKeyManager, no exception is translated
     * here.
     */
    @Override
    public final PrimitiveKeyManager getUntypedKeyManager() {
        final KeyTypeBinding keyTypeBinding = this.keyTypeBinding;
        return new BoundKeyManager(keyTypeBinding, this.keyFormat, keyTypeBinding.getDefaultPrimitiveClass());
    }
}
