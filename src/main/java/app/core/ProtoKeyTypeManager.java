/*
 * Builds the primitive for its KeyManager by casting the content source and passing it to
 * HpkeEncrypt.create; a source of any other type makes the cast throw.
 */
package app.core;

import java.security.GeneralSecurityException;

final class ProtoKeyTypeManager extends KeyManager {
    @Override
    public final Object getPrimitive(ContentSource contentSource) throws GeneralSecurityException {
        return HpkeEncrypt.create((com.google.android.gms.internal.ads.u510) contentSource);
    }

    ProtoKeyTypeManager(Class cls) {
        super(cls);
    }
}
