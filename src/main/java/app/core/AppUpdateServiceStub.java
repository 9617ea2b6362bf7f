/*
 * Binder stub base for a remote service. asInterface turns an IBinder into a RemoteEventService.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AppUpdateServiceStub extends StubBase implements RemoteEventService {
  public static RemoteEventService asInterface(IBinder binder) {
    // A null binder yields null.
    if (binder == null) {
      return null;
    }
    // If the binder has a matching in-process interface, it is returned directly. Otherwise calls
    // go through a proxy that wraps the binder.
    IInterface iInterface =
        binder.queryLocalInterface("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
    if (iInterface instanceof RemoteEventService) {
      return (RemoteEventService) iInterface;
    } else {
      return new AppUpdateServiceProxy(binder);
    }
  }

  protected AppUpdateServiceStub() {
    super(null);
  }
}
