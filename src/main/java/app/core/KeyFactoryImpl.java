/*
 * Builds a KeyPrimitive by casting the key to u4ae and passing its Ý().zzE() value; any other key
 * type fails with ClassCastException.
 */
package app.core;

import java.security.GeneralSecurityException;

final class KeyFactoryImpl extends KeyManager {
   KeyFactoryImpl(Class keyClass) {
      super(keyClass);
   }

   @Override
   public final Object getPrimitive(KeyProto key) throws GeneralSecurityException {
      com.google.android.gms.internal.ads.u4ae protoKey = (com.google.android.gms.internal.ads.u4ae)key;
      return new KeyPrimitive(protoKey.Ý().zzE());
   }
}
