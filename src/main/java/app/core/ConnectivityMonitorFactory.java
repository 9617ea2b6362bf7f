/*
 * Chooses a connectivity monitor for a context: a ConnectivityMonitorImpl built with the listener
 * when the app holds ACCESS_NETWORK_STATE, and an EmptyLifecycleObserver otherwise.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class ConnectivityMonitorFactory implements MonitorFactory {
  @NonNull
  @Override
  public BoolCallbackContract build(
      @NonNull Context context, @NonNull BoolCallbackContract.BoolCallback listener) {
    final boolean isDeviceConnectivityAvailable =
        ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
    final boolean isDebugLoggable = Log.isLoggable(TAG, Log.DEBUG);

    // Without the permission the listener is not handed to the returned object.
    return isDeviceConnectivityAvailable ?
            new ConnectivityMonitorImpl(context, listener) :
        new EmptyLifecycleObserver();
  }

  private static final String TAG = "ConnectivityMonitor";
}
