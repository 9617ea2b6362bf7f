/*
 * Binder stub for the native ad view delegate creator interface, whose asInterface turns an
 * IBinder into that interface.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

public abstract class NativeAdViewDelegateCreatorStub extends BinderStub implements NativeAdViewDelegateCreator {

  public static NativeAdViewDelegateCreator asInterface(final IBinder binder) {
    // Null gives null; a same-process object attached under the descriptor is returned directly,
    // and any other binder is wrapped in a NativeAdViewDelegateCreatorProxy.
    if (binder == null) {
      return null;
    }
    final IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator");
    if (localInterface instanceof NativeAdViewDelegateCreator) {
      return (NativeAdViewDelegateCreator) localInterface;
    }
    return new NativeAdViewDelegateCreatorProxy(binder);
  }

  protected NativeAdViewDelegateCreatorStub() {
    // This descriptor must match the one asInterface queries, or local lookups fall back to the
    // proxy.
    super("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator");
  }
}
