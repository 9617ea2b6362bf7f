/*
 * Delivers the value and tag of a FutureWrapper to a ConsentReceiver; the callback must be a
 * ConsentReceiver and the value a zzfib, or the casts throw ClassCastException.
 */
package app.core;

import com.google.android.gms.internal.ads.zzfib;

public final class ResultConsumerAdapter implements AdListenerCallback {
  public final FutureWrapper source;

  public ResultConsumerAdapter(FutureWrapper source) {
    this.source = source;
  }

  @Override
  public final void accept(Object callback) {
    var consumer = (ConsentReceiver) callback;
    var arg = this.source.getValue();
    var arg2 = this.source.getTag();
    consumer.consume((zzfib) arg, arg2);
  }
}
