/*
 * Signal source that gathers telephony and connectivity details off the caller's thread.
 * getSignals submits a task to the executor service. The task reads the network operator and phone
 * type, reads the active network's type, detailed state and metered flag when permission allows,
 * adds a country from AppRuntime, and wraps everything in NetworkSignals. The result arrives
 * through the returned FutureResult.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkSignalsProvider implements BatteryProbe {
    private final CallbackExecutorService executorService;
    private final Context context;

    public NetworkSignalsProvider(CallbackExecutorService executorService, Context context) {
        this.executorService = executorService;
        this.context = context;
    }

    @Override
    public final int getSignalId() {
        // Fixed id that identifies this provider's signals to its callers.
        return 39;
    }

    @Override
    public final FutureResult getSignals() {
        return this.executorService.submitCallable(() -> {
            TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
            String networkOperator = telephonyManager.getNetworkOperator();
            int phoneType = telephonyManager.getPhoneType();
            // Initialises AppRuntime before getInstance is used for the country below.
            AppRuntime.init();
            int networkState = -1;
            int networkType;
            boolean isActiveNetworkMetered;
            // Connectivity calls need ACCESS_NETWORK_STATE, so they are only made when it is
            // granted.
            if (DisplayUtils2.hasPermission(this.context, "android.permission.ACCESS_NETWORK_STATE")) {
                ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    networkType = activeNetworkInfo.getType();
                    // Records the network's detailed state as its enum ordinal; it stays -1 when
                    // there is no active network.
                    networkState = activeNetworkInfo.getDetailedState().ordinal();
                } else {
                    // -1 marks a granted permission but no active network. The metered flag is
                    // still queried in that case.
                    networkType = -1;
                }
                isActiveNetworkMetered = connectivityManager.isActiveNetworkMetered();
            } else {
                // -2 marks a missing network state permission
                networkType = -2;
                isActiveNetworkMetered = false;
                networkState = -1;
            }
            return new NetworkSignals(networkOperator, networkType, AppRuntime.getInstance().getCountry(this.context), phoneType, isActiveNetworkMetered, networkState);
        });
    }
}
