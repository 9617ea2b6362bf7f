/*
 * Builds a HybridEncrypter from a key proto. It casts the proto to u4e0 and reads its parameters,
 * then turns the curve setting and two byte strings into an ECPublicKey. Finally it combines that
 * key with converted hash and point-format settings and a DemHelper into the encrypter.
 */
package app.core;

import com.google.android.gms.internal.ads.u4d4;
import com.google.android.gms.internal.ads.u4e0;
import com.google.android.gms.internal.ads.u4e6;

import java.security.GeneralSecurityException;
import java.security.interfaces.ECPublicKey;

final class EcPublicKeyPrimitiveFactory extends KeyManager {

    EcPublicKeyPrimitiveFactory(Class clazz) {
        super(clazz);
    }

    @Override
    public final Object getPrimitive(ContentSource proto) throws GeneralSecurityException {
        // A proto of any other type fails this cast with ClassCastException.
        u4e0 key = (u4e0) proto;
        u4d4 params = key.Ú();
        u4e6 kemParams = params.Ý();
        // EcKeys.toPublicKey receives the curve converted from Þ(), then the bytes of ß() and à(),
        // in that order.
        ECPublicKey publicKey = EcKeys.toPublicKey(HybridParamConverter.toCurve(kemParams.Þ()), key.ß().zzE(), key.à().zzE());
        DemHelper demHelper = new DemHelper(params.Ù().Ü());
        return new HybridEncrypter(publicKey, kemParams.Ü().zzE(), HybridParamConverter.toHashAlgorithm(kemParams.ß()), HybridParamConverter.toPointFormat(params.à()), demHelper);
    }
}
