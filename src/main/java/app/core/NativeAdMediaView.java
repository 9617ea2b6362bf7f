/*
 * Wraps a RemoteAdService. At construction it tries to create a MediaView in the service's Context
 * and register it with the service. The view is kept only if registration returns true; any
 * failure is logged and leaves it null. getToken forwards to the service and returns null when the
 * remote call fails.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.common.util.VisibleForTesting;

public final class NativeAdMediaView implements TokenProvider {
  private final RemoteAdService remoteService;
  private final MediaView mediaView;
  private final NativeAdMedia mediaHolder = new NativeAdMedia();

  @VisibleForTesting
  public NativeAdMediaView(RemoteAdService service) {
    this.remoteService = service;
    MediaView attachedView = null;
    Context context = null;

    try {
      // The result of zzh() is unwrapped into a Context; a NullPointerException is caught
      // alongside RemoteException, which leaves context null and skips creating the view.
      context = (Context)WrapperUtils.unwrap(service.zzh());
    } catch (NullPointerException | RemoteException e) {
      AdLog.logErrorWithException("", e);
    }

    if (context != null) {
      MediaView view = new MediaView(context);

      try {
        if (true == this.remoteService.setMediaView(WrapperUtils.wrap(view))) {
          attachedView = view;
        }
      } catch (RemoteException e) {
        AdLog.logErrorWithException("", e);
      }
    }

    this.mediaView = attachedView;
  }

  public final RemoteAdService getRemoteService() {
    return this.remoteService;
  }

  @Nullable
  @Override
  public final String getToken() {
    try {
      return this.remoteService.getTokenInternal();
    } catch (RemoteException e) {
      AdLog.logErrorWithException("", e);
      return null;
    }
  }
}
