/*
 * Callback that ignores both its binder and any ad event error passed to onAdEvent.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zze;

import javax.annotation.Nullable;

final class NoOpCallback2 extends AdInspectorClosedListenerStub {

  NoOpCallback2(ServiceBinder2 serviceBinder) {
  }

  @Override
  public final void onAdEvent(@Nullable zze adInspectorError) {
  }
}
