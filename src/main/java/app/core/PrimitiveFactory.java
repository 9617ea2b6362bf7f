/*
 * KeyManager subclass whose createPrimitive casts the source to u538 and passes the value from its
 * Ý().Ü() chain to KmsClientRegistry.forKey. It returns what create() gives on that result.
 */
package app.core;

import java.security.GeneralSecurityException;

final class PrimitiveFactory extends KeyManager {
    @Override
    public final Object createPrimitive(ContentSource source) throws GeneralSecurityException {
        return KmsClientRegistry.forKey(((com.google.android.gms.internal.ads.u538) source).Ý().Ü()).create();
    }

    PrimitiveFactory(Class cls) {
        super(cls);
    }
}
