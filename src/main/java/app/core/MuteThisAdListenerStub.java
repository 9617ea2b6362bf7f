/*
 * Base binder stub for MuteThisAdListener. asInterface returns null for a null binder, the local
 * object when queryLocalInterface finds one implementing the interface, and otherwise a proxy
 * around the remote binder.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

/** BinderStub implementation for the {@link MuteThisAdListener} interface. */
public abstract class MuteThisAdListenerStub extends BinderStub
    implements MuteThisAdListener {
  public static MuteThisAdListener asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface iInterface = binder.queryLocalInterface(
        "com.google.android.gms.ads.internal.client.IMuteThisAdListener");
    if (iInterface instanceof MuteThisAdListener) {
      return (MuteThisAdListener) iInterface;
    }
    return new MuteThisAdListenerProxy(binder);
  }

  protected MuteThisAdListenerStub() {
    // The same descriptor string is queried in asInterface, so the two must stay equal.
    super("com.google.android.gms.ads.internal.client.IMuteThisAdListener");
  }
}
