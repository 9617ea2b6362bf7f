/*
 * Factory whose create returns a shared instance; get builds a TokenBundle labelled t_load_as with
 * two zzfib constants.
 */
package app.core;

import com.google.android.gms.internal.ads.zzfib;

public final class LoadAsEventProvider implements Supplier2 {
  public static LoadAsEventProvider create() {
    return LoadAsEventProviderHolder.getInstance();
  }

  @Override
  public final Object get() {
    return new TokenBundle("t_load_as", zzfib.PRELOADED_LOADER, zzfib.RENDERER);
  }
}
