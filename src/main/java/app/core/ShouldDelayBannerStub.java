/*
 * Binder stub for the IShouldDelayBannerRenderingListener descriptor, plus a helper that turns an
 * IBinder into a RemoteBooleanService.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

public abstract class ShouldDelayBannerStub extends BinderStub implements RemoteBooleanService {
   /**
    * An implementation found in the same process is returned directly. Any other binder is wrapped
    * in a RemoteBooleanProxy. A null binder throws NullPointerException.
    */
   public static RemoteBooleanService asInterface(IBinder binder) {
      IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IShouldDelayBannerRenderingListener");
      return localInterface instanceof RemoteBooleanService?(RemoteBooleanService)localInterface:new RemoteBooleanProxy(binder);
   }

   protected ShouldDelayBannerStub() {
      super("com.google.android.gms.ads.internal.formats.client.IShouldDelayBannerRenderingListener");
   }
}
