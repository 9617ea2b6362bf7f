/*
 * Reports the device's connection by querying ConnectivityManager and TelephonyManager. Two
 * codings exist. One is a cached connectionTypeCode, set by updateConnectionState and read by
 * isNetworkConnected, isNetworkAvailable and isWifiActive. The other is the uncached -1/0/1 result
 * of getActiveConnectionTypeCode. A mobile connection is named by first getting a telephony
 * network type code from getDataNetworkTypeCode, then mapping it to a generation
 * (getGenerationName) or a technology name (getDataTypeName). Many methods catch exceptions and
 * return a fallback string, null or false.
 */
package app.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class NetworkUtils2 {
    /**
     * A value of -1 means updateConnectionState has not run yet. After it runs, the field holds 0
     * for no connection, 1 for WiFi, 2 for mobile or 3 for any other connected type.
     */
    private static int connectionTypeCode = -1;
    /**
     * Holds the type name of the network seen at the last update, or "none" when nothing was
     * connected.
     */
    private static String connectionName = "none";
    /**
     * When true, isNetworkConnected reports true without checking, and getNetworkName reports "PC"
     * for a missing network.
     */
    private static boolean isEmulator;

    /**
     * Returns "WiFi" for a WiFi network and a generation label for a mobile one, for example type
     * 13 gives "4G". Other types, a missing service and any exception give "INVALID", and a
     * missing active network ends in that exception path.
     */
    public static String getConnectionTypeName(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "INVALID";
        }
        try {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WiFi";
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return getGenerationName(getDataNetworkTypeCode(context, (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE), netInfo));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "INVALID";
    }

    /**
     * Returns "unknown" when the first operator read is null or empty, and "" when the second read
     * throws.
     */
    public static String getSimOperator(Context context) {
        if (!hasSimOperator(context)) {
            return "unknown";
        }
        TelephonyManager telMgr = (TelephonyManager) context.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return telMgr.getSimOperator();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns 0 for a connected mobile network, 1 for any other connected network and -1
     * otherwise. A null service ends in the caught NullPointerException and gives -1. Note that 1
     * here is not the WiFi-only code used by the cached state.
     */
    public static int getActiveConnectionTypeCode() {
        ConnectivityManager connectivityManager = ((ConnectivityManager) AppContext
                .get().getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo ni;
        try {
            ni = connectivityManager.getActiveNetworkInfo();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return -1;
        }

        return getConnectionTypeCode(ni);
    }

    /**
     * Returns null when the connectivity service is missing or when the lookup throws.
     */
    public static String getNetworkNameOrNull(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return null;
        NetworkInfo networkInfo;
        try {
            networkInfo = manager.getActiveNetworkInfo();
            return getNetworkName(context, networkInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A non-mobile network of any type, Ethernet for example, is named "WIFI". A mobile network is
     * named by technology, for example code 15 gives "HSPA+".
     */
    public static String getNetworkName(Context context, NetworkInfo ni) {
        if (ni == null) {
            return isEmulator ? "PC" : "NONE";
        }

        String name;
        if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int typeCode = getDataNetworkTypeCode(context, telMgr, ni);
            name = getDataTypeName(typeCode);
        } else {
            name = "WIFI";
        }
        return name;
    }

    private static boolean hasSimOperator(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String result = null;
        try {
            result = telMgr.getSimOperator();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !TextUtils.isEmpty(result);
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        boolean result;
        if (isEmulator) {
            return true;
        } else {
            result = false;
        }
        if (connectionTypeCode == -1) {
            updateConnectionState(context);
        }

        switch (connectionTypeCode) {
            case 1:
            case 2:
            case 3:
                result = true;
                break;
            case 0:
            default:
                result = false;
        }

        return result;
    }

    /**
     * When Build2.isAtLeastR returns true, the active network's capabilities are checked for a
     * WiFi transport. Otherwise the legacy NetworkInfo type is compared. Any exception, such as a
     * missing active network, leaves the result false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = null;

        try {
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isWifiConnected = false;
        if (cm != null) {
            try {
                if (Build2.isAtLeastR()) {
                    NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
                    if (nc != null) {
                        isWifiConnected = nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                    }
                } else {
                    isWifiConnected = cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isWifiConnected;
    }

    /**
     * Uses getDataNetworkType only on Android R or later, and only with READ_PHONE_STATE or
     * carrier privileges. In every other case it tries getNetworkType, and if that throws it falls
     * back to ni's subtype, or to 0 when ni is null. A null TelephonyManager also gives 0.
     */
    private static int getDataNetworkTypeCode(Context context, TelephonyManager telMgr, NetworkInfo ni) {

        if (telMgr != null) {
            int i;
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    && (DeviceInfo2.hasPermission(context, Manifest.permission.READ_PHONE_STATE)
                    || telMgr.hasCarrierPrivileges())) {
                i = telMgr.getDataNetworkType();
            } else {
                try {
                    i = telMgr.getNetworkType();
                } catch (Exception e) {
                    if (ni != null)
                        i = ni.getSubtype();
                    else
                        i = 0;
                }
            }
            return i;
        } else
            return 0;
    }

    private static int getConnectionTypeCode(NetworkInfo activeNetworkInfo) {
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return -1;
        }
    }

    private static void setConnectionState(int typeCode, String name) {
        connectionTypeCode = typeCode;
        connectionName = name;
    }

    /**
     * The context must give a non-null ConnectivityManager here, because nothing guards this call.
     */
    public static void updateConnectionState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {

            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                setConnectionState(1, activeNetwork.getTypeName());
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                setConnectionState(2, activeNetwork.getTypeName());
            } else {
                setConnectionState(3, activeNetwork.getTypeName());
            }
        } else {
            setConnectionState(0, "none");
        }
    }

    /**
     * Groups the same codes that getDataTypeName names into generations. Code 20, which
     * getDataTypeName names "NR", is not listed here, so it gives "UNKNOWN", as do 0 and any
     * unlisted code.
     */
    private static String getGenerationName(int typeCode) {
        String name;
        switch (typeCode) {
            case 13:
                name = "4G";
                break;
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                name = "2G";
                break;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                name = "3G";
                break;
            default:
                name = "UNKNOWN";
        }
        return name;
    }

    public static String getConnectionName() {
        return connectionName;
    }

    /**
     * A code of 0, the fallback from getDataNetworkTypeCode, gives "UNKNOWN".
     */
    private static String getDataTypeName(int typeCode) {
        String name;
        switch (typeCode) {
            case 1:
                name = "GPRS";
                break;
            case 2:
                name = "EDGE";
                break;
            case 3:
                name = "UMTS";
                break;
            case 4:
                name = "CDMA";
                break;
            case 5:
                name = "CDMA - EvDo rev. 0";
                break;
            case 6:
                name = "CDMA - EvDo rev. A";
                break;
            case 7:
                name = "CDMA - 1xRTT";
                break;
            case 8:
                name = "HSDPA";
                break;
            case 9:
                name = "HSUPA";
                break;
            case 10:
                name = "HSPA";
                break;
            case 11:
                name = "iDEN";
                break;
            case 12:
                name = "CDMA - EvDo rev. B";
                break;
            case 13:
                name = "LTE";
                break;
            case 14:
                name = "CDMA - eHRPD";
                break;
            case 15:
                name = "HSPA+";
                break;
            case 20:
                name = "NR";
                break;
            default:
                name = "UNKNOWN";
        }
        return name;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (isNetworkConnected(context)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This is true only when the cached code equals ConnectivityManager.TYPE_WIFI, whose value 1
     * matches the WiFi code set by updateConnectionState.
     */
    public static boolean isWifiActive(Context context) {
        return isNetworkConnected(context) && connectionTypeCode == ConnectivityManager.TYPE_WIFI;
    }

}
