/*
 * Key manager for the key class passed to its constructor. parseKeyFormat reads format bytes with
 * the shared ExtensionRegistry2 registry, and createKey builds a new key from 32 fresh random
 * bytes. getKeyFormats offers two named templates that both build on the same u4c0 value.
 * createKey and validateKeyFormat only cast their argument to u4c0.
 */
package app.core;

import com.google.android.gms.internal.ads.u4b8;
import com.google.android.gms.internal.ads.u4ba;
import com.google.android.gms.internal.ads.u4c0;
import com.google.android.gms.internal.ads.zzgpw;
import com.google.android.gms.internal.ads.zzgrq;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class ChaCha20KeyManager extends KeyTypeManager2 {
  final OuterKeyManager outer;
  
  ChaCha20KeyManager(OuterKeyManager outer, Class keyClass) {
    super(keyClass);
    this.outer = outer;
  }
  
  @Override
  public final KeyProto createKey(KeyProto format) throws GeneralSecurityException {
    u4c0 keyFormat = (u4c0) format;
    u4b8 builder = u4ba.Ú();
    builder.Ë(0);
    // The key material is 32 bytes from Nonces.randomBytes, wrapped with zzgpw.zzv before it is
    // handed to the builder.
    builder.Ê(zzgpw.zzv(Nonces.randomBytes(32)));
    return (u4ba) builder.Ç();
  }
  
  @Override
  public final void validateKeyFormat(KeyProto format) throws GeneralSecurityException {
    // Only the cast happens here, so a format of any other type fails with ClassCastException and
    // any u4c0 passes.
    u4c0 keyFormat = (u4c0) format;
  }
  
  @Override
  public final KeyProto parseKeyFormat(zzgpw bytes) throws zzgrq {
    return u4c0.Û(bytes, ExtensionRegistry2.getRegistry());
  }
  
  @Override
  public final Map getKeyFormats() throws GeneralSecurityException {
    Map formats = new HashMap<>();
    // Both templates are built on the same u4c0.Ú() value and differ only in the number given to
    // KeyFormatEntry.
    formats.put("CHACHA20_POLY1305", new KeyFormatEntry(u4c0.Ú(), 1));
    formats.put("CHACHA20_POLY1305_RAW", new KeyFormatEntry(u4c0.Ú(), 3));
    // The map is returned as an unmodifiable view, so callers cannot add or replace templates.
    return Collections.unmodifiableMap(formats);
  }
}
