/*
 * Binder proxy bound to the RTB signals callback descriptor, adding no methods of its own.
 */
package app.core;

import android.os.IBinder;

public final class RtbSignalsCallbackProxy extends RemoteStub implements RtbSignalsCallback {
  RtbSignalsCallbackProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback");
  }
}
