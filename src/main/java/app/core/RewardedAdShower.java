/*
 * Shows an ad only after the remote service confirms it is ready, given the wrapped context. The
 * interstitial case checks isAdLoaded, and the other case checks isNativeReady. Any throwable from
 * that check, or a false result, is raised as zzdmo. When a listener has been set, it is notified
 * once for responses of format 2, unless the SKIP_SHOW_NOTIFICATION flag is on.
 */
package app.core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzdmo;

final class RewardedAdShower implements OverlayLauncherHook {
  private final AdResponse adResponse;
  private final AdRemoteService remote;
  private final boolean interstitial;
  @Nullable private OnceListenerSet listener = null;

  RewardedAdShower(
      AdResponse adResponse,
      AdRemoteService remote,
      boolean interstitial) {
    this.adResponse = adResponse;
    this.remote = remote;
    this.interstitial = interstitial;
  }

  public final void setListener(OnceListenerSet listener) {
    this.listener = listener;
  }

  @Override
  public final void show(boolean muted, Context context, CompletionCallback callback)
      throws zzdmo {
    boolean loaded;
    try {
      loaded =
          interstitial
              ? remote.isAdLoaded(RemoteObjects.wrap(context))
              : remote.isNativeReady(RemoteObjects.wrap(context));
    } catch (Throwable t) {
      throw new zzdmo(t);
    }

    if (!loaded) {
      throw new zzdmo("Adapter failed to show.");
    }

    // Without a listener from setListener, a successful check returns silently.
    if (listener == null) {
      return;
    }

    AdFlag flag = AdFlags.SKIP_SHOW_NOTIFICATION;
    if (!(Boolean) AdClient.flagValues().get(flag) && adResponse.format == 2) {
      listener.notifyOnce();
    }
  }
}
