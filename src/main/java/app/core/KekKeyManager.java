/*
 * Parses, validates and creates keys of one proto type for its owning manager. A new key is built
 * by handing the format itself to a builder.
 */
package app.core;

import com.google.android.gms.internal.ads.u53d;
import com.google.android.gms.internal.ads.u53e;
import com.google.android.gms.internal.ads.u542;
import com.google.android.gms.internal.ads.zzgpw;
import com.google.android.gms.internal.ads.zzgrq;

import java.security.GeneralSecurityException;

final class KekKeyManager extends KeyManagerBase {

  final KeyManagerOwner owner;

  KekKeyManager(final KeyManagerOwner owner, Class<?> cls) {
    super(cls);
    this.owner = owner;
  }

  @Override
  public final KeyProto parseKey(zzgpw byteString)
          throws zzgrq {
    // Parsing uses an empty extension registry, so no proto extensions are recognised.
    return u542.Ü(byteString, ExtensionRegistry2.getEmptyRegistry());
  }

  @Override
  public final void validateKey(KeyProto keyFormat)
          throws GeneralSecurityException {
    u542 format = (u542) keyFormat;
    // Either an empty Ý() or a false Þ() rejects the format.
    if ((format.Ý().isEmpty()) || (!format.Þ())) {
      throw new GeneralSecurityException("invalid key format: missing KEK URI or DEK template");
    }
  }

  @Override
  public final KeyProto createKey(KeyProto keyFormat)
          throws GeneralSecurityException {
    u542 format = (u542) keyFormat;
    u53d keyBuilder = u53e.Ú();
    keyBuilder.Ê(format);
    keyBuilder.Ë(0);
    // Each call yields a fresh key; the builder receives the format and 0 before being built and
    // cast.
    return (u53e) keyBuilder.Ç();
  }
}
