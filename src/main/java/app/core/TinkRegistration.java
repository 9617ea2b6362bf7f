/*
 * Registers cryptographic configs and key managers in Registry when the class is initialized.
 * register always adds the HMAC config and the AEAD key manager, and adds the hybrid and streaming
 * ones only when FIPS mode is off.
 */
package app.core;

import com.google.android.gms.internal.ads.u545;

import java.security.GeneralSecurityException;

public final class TinkRegistration {
  static {
    new AeadRegistration();
  }

  @Deprecated
  public static final u545 primaryHandle = u545.Ú();
  @Deprecated
  public static final u545 secondaryHandle = primaryHandle;
  @Deprecated
  public static final u545 tertiaryHandle = secondaryHandle;


  public static void register() throws GeneralSecurityException {
    Registry.registerConfig(new HmacRegistration());
    Registry.registerKeyManager(new AeadRegistration(), true);
    // In FIPS mode registration stops after the HMAC config and the AEAD manager.
    if (FipsUtil.isFipsEnabled())
      return;
    Registry.registerKeyManager(new HybridRegistration(), true);
    StreamingRegistration.register();
  }

  static {
    try {
      register();
    } catch (GeneralSecurityException exception) {
      // A failure during class initialization becomes ExceptionInInitializerError, so the class
      // cannot be used afterwards.
      throw new ExceptionInInitializerError(exception);
    }
  }
}
