/*
 * Key manager for the Tink AesGcmKey type that produces Aead primitives. It parses serialized u496
 * keys, validates them, reports the type URL and versions, and hands out a format factory for
 * creating new keys.
 */
package app.core;

import com.google.android.gms.internal.ads.u496;
import com.google.android.gms.internal.ads.u49a;
import com.google.android.gms.internal.ads.u49c;
import com.google.android.gms.internal.ads.zzgpw;
import com.google.android.gms.internal.ads.zzgrq;

import java.security.GeneralSecurityException;

public final class AesGcmKeyManager extends KeyTypeManagerBase {
   @Override
   public final void validateKey(KeyProto proto) throws GeneralSecurityException {
      u496 key = (u496)proto;
      // Passes key.Ù() together with 0 to the version check, then passes the value from Ý().zzd()
      // to the size check.
      KeyChecks.validateVersion(key.Ù(), 0);
      KeyChecks.validateKeySize(key.Ý().zzd());
   }

   AesGcmKeyManager() {
      super(u496.class, new PrimitiveFactory(Aead.class));
   }

   /**
    * Builds a u49c format carrying keySize and pairs it with outputPrefixType as a template entry.
    */
   static KeyFormatEntry createKeyTemplate(int keySize, int outputPrefixType) {
      u49a builder = u49c.Ú();
      builder.Ê(keySize);
      u49c format = (u49c)builder.Ç();
      return new KeyFormatEntry(format, outputPrefixType);
   }

   @Override
   public final KeyManagerBase getKeyFactory() {
      return new AesGcmKeyFormatFactory(this, u49c.class);
   }

   @Override
   public final KeyProto parseKey(zzgpw bytes) throws zzgrq {
      return u496.Ü(bytes, ExtensionRegistry2.getEmptyRegistry());
   }

   @Override
   public final String getKeyType() {
      return "type.googleapis.com/google.crypto.tink.AesGcmKey";
   }

   @Override
   public final int getVersion() {
      return 2;
   }

   @Override
   public final int getKeyFormatVersion() {
      return 3;
   }
}
