/*
 * Encrypts data to a recipient HPKE public key. fromPublicKey rejects an empty key and builds the
 * KEM, KEM-parameter and AEAD-parameter objects from the key's parameters. encrypt runs a fresh
 * encapsulation per call and returns the encapsulated key followed by the sealed ciphertext.
 */
package app.core;

import java.security.GeneralSecurityException;

final class HpkeEncrypt implements SecretDeriver {
   private static final byte[] EMPTY = new byte[0];
   private final com.google.android.gms.internal.ads.u510 publicKey;
   private final HpkeKem kem;
   private final HpkeKemParams kemParams;
   private final HpkeAeadParams aeadParams;

   static HpkeEncrypt fromPublicKey(com.google.android.gms.internal.ads.u510 publicKey) throws GeneralSecurityException {
      if (!publicKey.ß().zzD()) {
         com.google.android.gms.internal.ads.u504 params = publicKey.Ú();
         return new HpkeEncrypt(publicKey, HpkeFactory.createKem(params), HpkeFactory.createKemParams(params), HpkeFactory.createAeadParams(params), null);
      } else {
         throw new IllegalArgumentException("HpkePublicKey.public_key is empty.");
      }
   }

   @Override
   public final byte[] encrypt(byte[] plaintext, byte[] ad) throws GeneralSecurityException {
      byte[] info;
      if (ad == null) {
         info = new byte[0];
      } else {
         info = ad;
      }

      com.google.android.gms.internal.ads.u510 recipientKey = this.publicKey;
      HpkeKem currentKem = this.kem;
      HpkeKemParams currentKemParams = this.kemParams;
      HpkeAeadParams currentAeadParams = this.aeadParams;
      // Each call encapsulates anew, so two encryptions of the same plaintext give different
      // outputs.
      EncapsulatedKey encapsulated = currentKem.encapsulate(recipientKey.ß().zzE());
      HpkeContext context = HpkeContext.create(encapsulated.getSharedSecret(), encapsulated.getEnc(), currentKem, currentKemParams, currentAeadParams, info);
      byte[] ciphertext = context.seal(plaintext, EMPTY);
      // The enc prefix must stay in front, because a receiver needs it to derive the same context
      // before opening the ciphertext.
      return ByteUtil.concat(context.getEnc(), ciphertext);
   }

   /**
    * The final constructor argument is not kept.
    */
   private HpkeEncrypt(com.google.android.gms.internal.ads.u510 publicKey, HpkeKem kem, HpkeKemParams kemParams, HpkeAeadParams aeadParams, byte[] associatedData) {
      this.publicKey = publicKey;
      this.kem = kem;
      this.kemParams = kemParams;
      this.aeadParams = aeadParams;
   }
}
