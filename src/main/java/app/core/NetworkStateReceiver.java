/*
 * Broadcast receiver that turns the current connectivity state into an integer network type for
 * the NetworkMonitor. It reads the active network from ConnectivityManager and maps Wi-Fi, mobile
 * subtypes, WiMAX, Ethernet and other types to codes. On API 31 and above, type 5 goes through a
 * TelephonyStateCallback bound to the monitor; every other result is reported directly.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Objects;

final class NetworkStateReceiver extends BroadcastReceiver {

  final NetworkMonitor monitor;

  NetworkStateReceiver(NetworkMonitor monitor) {
    this.monitor = monitor;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // 0 remains when there is no ConnectivityManager or reading it throws SecurityException.
    int networkType = 0;
    if (connectivityManager != null) {
      try {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
          // No active network, or one that is not connected, counts as 1.
          networkType = 1;
        } else {
          switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_WIFI:
              networkType = 2;
              break;
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
              // Mobile networks are graded by subtype: GPRS and EDGE give 3, UMTS through TD_SCDMA
              // give 4, LTE gives 5, IWLAN gives 2 like Wi-Fi, and unlisted subtypes give 6.
              switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                  networkType = 3;
                  break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                  networkType = 4;
                  break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                  networkType = 5;
                  break;
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                  networkType = 2;
                  break;
                case TelephonyManager.NETWORK_TYPE_NR:
                  // Below API 29 the type stays unknown.
                  if (AndroidVersion.SDK_INT >= 29) {
                    networkType = 9;
                  }
                  break;
                default:
                  networkType = 6;
              }
              break;
            case ConnectivityManager.TYPE_WIMAX:
              // WiMAX shares code 5 with LTE, so it also takes the API 31 telephony path below.
              networkType = 5;
              break;
            case ConnectivityManager.TYPE_ETHERNET:
              networkType = 7;
              break;
            default:
              networkType = 8;
          }
        }
      } catch (SecurityException ignored) {
      }
    }

    // For type 5 on API 31 and above, a TelephonyStateCallback for the monitor is registered and
    // removed at once. 5 is reported here only if the service lookup or the registration throws.
    if (AndroidVersion.SDK_INT >= 31 && networkType == 5) {
      TelephonyManager telephonyManager;
      try {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      } catch (RuntimeException ignored) {
        NetworkMonitor.updateType(monitor, 5);
        return;
      }
      Objects.requireNonNull(telephonyManager);
      try {
        TelephonyStateCallback stateCallback = new TelephonyStateCallback(monitor);
        telephonyManager.registerTelephonyCallback(context.getMainExecutor(), stateCallback);
        telephonyManager.unregisterTelephonyCallback(stateCallback);
      } catch (RuntimeException ignored) {
        NetworkMonitor.updateType(monitor, 5);
      }
    } else {
      // Every other case, including 5 below API 31, reports the computed type directly.
      NetworkMonitor.updateType(monitor, networkType);
    }
  }
}
