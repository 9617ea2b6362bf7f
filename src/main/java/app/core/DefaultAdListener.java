/*
 * Ad-event listener that ignores every event; the binder passed to its constructor is not kept.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zze;

import javax.annotation.Nullable;

final class DefaultAdListener extends AdInspectorClosedListenerStub {
  DefaultAdListener(ServiceBinder2 binder) {}

  @Override
  public final void onAdEvent(@Nullable zze adEvent) {}
}
