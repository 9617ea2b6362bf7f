/*
 * Exposes a PrimitiveWrapper through the PrimitiveManager interface. Each call builds a new
 * PrimitiveHandleImpl, either for the wrapper's own primitive class or for one the caller asks
 * for.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.util.Set;

final class PrimitiveKeyManager implements PrimitiveManager {
    final PrimitiveWrapper wrapper;

    PrimitiveKeyManager(PrimitiveWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final PrimitiveHandle createDefault() {
        PrimitiveWrapper primitiveWrapper = this.wrapper;
        return new PrimitiveHandleImpl(primitiveWrapper, primitiveWrapper.getPrimitiveClass());
    }

    @Override
    public final PrimitiveHandle getPrimitive(Class primitiveClass) throws GeneralSecurityException {
        try {
            return new PrimitiveHandleImpl(this.wrapper, primitiveClass);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("Primitive type not supported", e);
        }
    }

    @Override
    public final Class getKeyClass() {
        // Reports the wrapper's runtime class.
        return this.wrapper.getClass();
    }

    @Override
    public final Set getKeyTypes() {
        return this.wrapper.getSupportedKeyTypes();
    }

    @Override
    public final Class getPublicKeyClass() {
        // This manager has no public key class, so it returns null.
        return null;
    }
}
