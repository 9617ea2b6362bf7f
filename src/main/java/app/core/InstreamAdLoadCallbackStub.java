/*
 * Base for the receiving side of an ad-load callback binder interface, bound to one descriptor
 * through the base constructor. asInterface converts an IBinder into the callback type.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

public abstract class InstreamAdLoadCallbackStub extends BinderStub implements InstreamAdLoadCallback {

  public static InstreamAdLoadCallback asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.instream.client.IInstreamAdLoadCallback");
    // A same-process binder yields its local object, so calls skip parceling. Any other non-null
    // binder is wrapped in a new proxy.
    if (queryLocalInterface instanceof InstreamAdLoadCallback) {
      return (InstreamAdLoadCallback) queryLocalInterface;
    }
    return new InstreamAdLoadCallbackProxy(binder);
  }

  protected InstreamAdLoadCallbackStub() {
    super("com.google.android.gms.ads.internal.instream.client.IInstreamAdLoadCallback");
  }
}
