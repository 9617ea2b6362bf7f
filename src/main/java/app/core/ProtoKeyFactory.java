/*
 * Key factory that casts the incoming message to u46a and builds KeyMaterial from two values read
 * from it, so any other message type fails with a ClassCastException.
 */
package app.core;

import com.google.android.gms.internal.ads.u46a;

import java.security.GeneralSecurityException;

final class ProtoKeyFactory extends KeyManager {
    ProtoKeyFactory(Class cls) {
        super(cls);
    }

    @Override
    public final Object createKey(ContentSource abstractMessageLite) throws GeneralSecurityException {
        u46a key = (u46a) abstractMessageLite;
        return new KeyMaterial(key.ß().zzE(), key.Þ().Ù());
    }
}
