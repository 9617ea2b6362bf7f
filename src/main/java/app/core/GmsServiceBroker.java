package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.GetServiceRequest;

/**
 * Binder interface through which a client asks for a service.
 */
public interface GmsServiceBroker extends IInterface {
  /**
   * Asks for the service described by {@code getServiceRequest}.
   *
   * @param callbacks The callbacks passed along with the request.
   * @param getServiceRequest The request used when connecting to the service.
   */
  @KeepForSdk
  void getService(@NonNull ServiceCallbacks callbacks, @Nullable GetServiceRequest getServiceRequest) throws RemoteException;
}
