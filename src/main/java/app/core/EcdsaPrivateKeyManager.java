/*
 * Turns an ECDSA private key proto into a primitive by rebuilding an ECPrivateKey on the curve
 * named by its parameters. The key is paired with the encoding, hash type and extra params that
 * those parameters hold.
 */
package app.core;

import com.google.android.gms.internal.ads.u4d4;
import com.google.android.gms.internal.ads.u4da;
import com.google.android.gms.internal.ads.u4e6;

import java.security.GeneralSecurityException;
import java.security.interfaces.ECPrivateKey;

final class EcdsaPrivateKeyManager extends KeyManager {
  EcdsaPrivateKeyManager(Class cls) {
    super(cls);
  }

  @Override
  public final Object getPrimitive(KeyProto keyProto)
      throws GeneralSecurityException {
    // Any other proto type fails here with ClassCastException.
    u4da privateKey = (u4da) keyProto;
    u4d4 params = privateKey.Ý().Ú();
    u4e6 keyParams = params.Ý();
    ECPrivateKey eCPrivateKey = EcKeys.createPrivateKey(
        EcUtil.toCurve(keyParams.Þ()), privateKey.Þ().zzE());

    ParamsHolder paramsHolder = new ParamsHolder(params.Ù().Ü());
    return new EcdsaPrimitive(eCPrivateKey,
        keyParams.Ü().zzE(),
        EcUtil.toEncoding(keyParams.ß()),
        EcUtil.toHashType(params.à()), paramsHolder);
  }
}
