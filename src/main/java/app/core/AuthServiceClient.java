/*
 * Binds to the auth service through the GmsClient machinery. It supplies the interface descriptor
 * and start action it connects with, plus an extras Bundle built from ProxyOptions.
 * createServiceInterface turns the returned binder into an AuthServiceProxy.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.common.internal.GmsClient;

public final class AuthServiceClient extends GmsClient {
  private final Bundle extras;

  public AuthServiceClient(Context context, Looper looper, AccountSettings clientSettings, ProxyOptions options,
      ConnectionCallbacks callbacks, ConnectionFailedListener connectionFailedListener) {
    super(context, looper, 16, clientSettings, callbacks, connectionFailedListener);
    // Absent options still produce an empty Bundle, so the extras getter never returns null.
    this.extras = options == null ? new Bundle() : options.toBundle();
  }

  @Override
  public final boolean µ() {
    AccountSettings clientSettings = õ();
    return (!TextUtils.isEmpty(clientSettings.getAccountName())
        && !clientSettings.getApplicableScopes(AuthProxyApi.API).isEmpty());
  }

  @Override
  protected final IInterface createServiceInterface(IBinder service) {
    if (service == null) {
      return null;
    }
    IInterface iInterface = service.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
    // queryLocalInterface returns a same-process implementation when one is registered; it is
    // reused if it is an AuthServiceProxy, and otherwise the raw binder is wrapped.
    if (iInterface instanceof AuthServiceProxy) return (AuthServiceProxy) iInterface;
    return new AuthServiceProxy(service);
  }

  @Override
  public final int Ä() {
    return 12451000;
  }

  @Override
  protected final Bundle Ñ() {
    return this.extras;
  }

  @Override
  protected final String Õ() {
    return "com.google.android.gms.auth.api.internal.IAuthService";
  }

  @Override
  protected final String Ö() {
    return "com.google.android.gms.auth.service.START";
  }

  @Override
  public final boolean ä() {
    return true;
  }
}
