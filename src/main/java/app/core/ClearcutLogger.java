/*
 * Wraps a clearcut logging service that is loaded remotely through DynamiteModule, and creates
 * RequestBuilder3 instances tied to this logger. create loads the module and instantiates the
 * logger binder. It uses a GassClearcut from the same process when the binder offers one and
 * otherwise wraps the binder in a GassClearcutProxy. It then calls init before building the
 * wrapper. If any of these steps fails, the wrapper holds a NoOpListener instead.
 */
package app.core;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.ads.zzfob;

public final class ClearcutLogger {
  @VisibleForTesting final GassClearcut service;
  @VisibleForTesting final boolean enabled;

  // Falls back to a no-op logger when the remote logger can't be loaded or initialized.
  public static ClearcutLogger create(
      final Context context, final String env, final String version) {
    try {
      final GassClearcut logger;

      try {
        final DynamiteModule dm = DynamiteModule.load(context, DynamiteModule.£,
                  "com.google.android.gms.ads.dynamite");
        final IBinder binder =  dm.instantiate("com.google.android.gms.gass.internal.clearcut.GassDynamiteClearcutLogger");

        // A null binder leaves logger null, so the init call below throws NullPointerException and
        // the outer catch returns the no-op logger.
        if (binder == null) logger = null;
        else {
          IInterface iface = binder.queryLocalInterface("com.google.android.gms.gass.internal.clearcut" +".IGassClearcut");

          // queryLocalInterface returns an object only when the binder lives in this process;
          // otherwise every call goes through the proxy.
          if (iface instanceof GassClearcut) logger = (GassClearcut) iface;
          else logger = new GassClearcutProxy(binder);
        }
      } catch (final Exception e) {
        // Load or instantiate failures are rethrown as zzfob so that the single outer catch
        // handles every setup failure the same way.
        throw new zzfob(e);
      }

      logger.init(WrapperUtil.wrap(context), env, null);
      return new ClearcutLogger(logger);
    } catch (final zzfob | RemoteException | NullPointerException | SecurityException e) {
      return new ClearcutLogger(new NoOpListener());
    }
  }

  /**
   * Skips module loading entirely and gives the same no-op logger that create falls back to.
   */
  public static ClearcutLogger createDisabled() {
    return new ClearcutLogger(new NoOpListener());
  }

  private ClearcutLogger(final GassClearcut service) {
    this.service = service;
    this.enabled = service != null;
  }

  public final RequestBuilder3 newRequestBuilder(final byte[] bytes) {
    return new RequestBuilder3(this, bytes, null);
  }
}
