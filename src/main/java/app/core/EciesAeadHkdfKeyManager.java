/*
 * Key manager for the Tink ECIES-AEAD-HKDF public key type. It parses serialized key data into a
 * u4e0 key and validates it. The primitive factory handed to the base class builds the primitives
 * from those keys.
 */
package app.core;

import com.google.android.gms.internal.ads.u4e0;
import com.google.android.gms.internal.ads.zzgpw;
import com.google.android.gms.internal.ads.zzgrq;

import java.security.GeneralSecurityException;

final class EciesAeadHkdfKeyManager extends KeyManagerBase {
    @Override
    public final int getVersion() {
        return 5;
    }

    public EciesAeadHkdfKeyManager() {
        super(u4e0.class, new EcPublicKeyPrimitiveFactory(SecretDeriver.class));
    }

    @Override
    public final String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.EciesAeadHkdfPublicKey";
    }

    @Override
    public final ContentSource parseKey(zzgpw data) throws zzgrq {
        // Parsing goes through the shared ExtensionRegistry2 instance, and parse failures surface
        // as the declared zzgrq.
        return u4e0.Þ(data, ExtensionRegistry2.getInstance());
    }

    @Override
    public final void validateKey(ContentSource key) throws GeneralSecurityException {
        // The cast expects a key produced by parseKey. Any other ContentSource throws
        // ClassCastException.
        u4e0 publicKey = (u4e0) key;
        // One key field is checked against 0 by KeyChecks, then another is passed to
        // EciesValidator. A failure in either aborts validation with GeneralSecurityException.
        KeyChecks.validateKeyFormat(publicKey.Ù(), 0);
        EciesValidator.validate(publicKey.Ú());
    }
}
