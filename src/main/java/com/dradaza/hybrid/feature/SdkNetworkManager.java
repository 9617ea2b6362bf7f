/*
 * Tracks the device's active network as one process-wide instance. The constructor reads the
 * current state, then registers the object as a receiver for connectivity broadcasts. Each
 * broadcast re-runs updateNetworkState, which sorts the active NetworkInfo into a numeric type (0
 * none, 1 Wi-Fi, 2/3/4 by mobile subtype, 100 anything else) and keeps its extra info. Listeners
 * are called only when the type or the extra info differs from the last reading. Every getter
 * reads those same two fields, so each reflects the most recent update.
 */
package com.dradaza.hybrid.feature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import android.text.TextUtils;

/**
 * 网络状态监控
 * 分析：
 * getExtraInfo()取得和cmwap或wap有关的字符串，就加上"wap"，否则加上"net"
 * 检测APN：wap还是net
 */
public class SdkNetworkManager extends BroadcastReceiver {
    /**
     * Extra-info values that getApnType reports as "wap".
     */
    private static String[] wapApnNames = {"cmwap", "3gwap", "uniwap", "ctwap"};
    /**
     * Mobile subtypes counted as 2G; is2G is tried before threeGSubtypes, and a subtype found in
     * neither list that is not LTE gives type 100.
     */
    private static Integer[] twoGSubtypes = {TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN};
    private static Integer[] threeGSubtypes = {TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP};
    private static SdkNetworkManager instance = null;
    ConnectivityManager connectivityManager = null;
    private int networkType = 0;
    private String extraInfo = null;
    private List<NetworkChangeListener> listeners = new ArrayList<NetworkChangeListener>();

    private SdkNetworkManager(Context context) {
        // Stored before updateNetworkState runs, because that method queries it; getInstance
        // passes the application context, so the receiver registration is not tied to an activity.
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 初始化网络状态
        updateNetworkState();
        //监听网络状态变化
        context.registerReceiver(this, new IntentFilter(connectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Linear search that counts an element as present when it is the same reference as v or has
     * the same hashCode; an Integer's hash is its int value, so boxed subtypes with equal values
     * always match. Neither the elements nor v may be null.
     */
    public static <T> boolean contains(final T[] array, final T v) {
        for (T e : array)
            if (e == v || e.hashCode() == v.hashCode())
                return true;
        return false;
    }

    /**
     * 获取实例
     */
    public static SdkNetworkManager getInstance(Context context) {
        // Lazily creates the single instance; the second null check inside the lock stops two
        // threads that both passed the first check from each constructing one. Later calls ignore
        // their context argument.
        if (instance == null) {
            synchronized (SdkNetworkManager.class) {
                if (instance == null) {
                    instance = new SdkNetworkManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Wi-Fi is tested before the mobile subtype lists, so a Wi-Fi network never gets a 2G/3G/4G
     * code and always has null extra info. Returns whether the type or the extra info changed; for
     * example, going from "cmwap" to "3gwap" on the same 3G subtype keeps type 3 but still counts
     * as a change.
     */
    private synchronized boolean updateNetworkState() {
        boolean hasChanged = false;
        int oldType = networkType;
        String oldExtraInfo = extraInfo;
        // 更新网络状态
        NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo (no active network) and one that reports itself unavailable both map
        // to type 0 with null extra info.
        if (isNetworkAvailable(ni)) {
            if (isWifi(ni)) {
                extraInfo = null;
                networkType = 1;
            } else if (is2G(ni)) {
                extraInfo = ni.getExtraInfo();
                networkType = 2;
            } else if (is3G(ni)) {
                extraInfo = ni.getExtraInfo();
                networkType = 3;
            } else if (is4G(ni)) {
                extraInfo = ni.getExtraInfo();
                networkType = 4;
            } else {
                extraInfo = ni.getExtraInfo();
                networkType = 100;
            }
        } else {
            extraInfo = null;
            networkType = 0;
        }
        // 判断网络状况是否变化了
        if (oldType != networkType || !TextUtils.equals(oldExtraInfo, extraInfo)) {
            // TextUtils.equals treats two nulls as equal, so staying on Wi-Fi reports no change,
            // while going from no network to Wi-Fi changes only the type.
            hasChanged = true;
        }
        return hasChanged;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver registered without a handler runs on the main thread, so listeners are called
        // synchronously there, in registration order, and only when updateNetworkState reports a
        // change.
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            boolean hasChanged = updateNetworkState();
            if (hasChanged) {
                for (NetworkChangeListener networkChangeListener : listeners) {
                    networkChangeListener.onChange(this.networkType, getNetworkTypeName(), this.extraInfo);
                }
            }
        }
    }

    /**
     * 添加自定义监听器
     */
    public void addListener(NetworkChangeListener listener) {
        // Null and already registered listeners (compared by equals) are ignored, so each listener
        // is called at most once per change.
        if (listener == null)
            return;
        if (listeners.contains(listener))
            return;
        listeners.add(listener);
    }

    /**
     * ie:wap,如果是 wifi就为 null。
     */
    public String getApnType() {
        // Null on Wi-Fi, with no network, or when the mobile network gave no extra info; "cmwap"
        // gives "wap", and any value not in wapApnNames gives "net".
        if (extraInfo == null)
            return null;
        if (contains(wapApnNames, extraInfo))
            return "wap";
        return "net";
    }

    /**
     * 移除自定义监听器
     */
    public void removeListener(NetworkChangeListener listener) {
        // Null and unregistered listeners are ignored.
        if (listener == null)
            return;
        if (listeners.contains(listener))
            listeners.remove(listener);
    }

    private boolean isNetworkAvailable(NetworkInfo info) {
        return info != null && info.isAvailable();
    }

    /**
     * 判断是否是2G网络
     */
    private boolean is2G(NetworkInfo info) {
        return contains(twoGSubtypes, info.getSubtype());
    }

    /**
     * 判断是否是3G网络
     */
    private boolean is3G(NetworkInfo info) {
        return contains(threeGSubtypes, info.getSubtype());
    }

    /**
     * 判断是否是4G网络
     */
    private boolean is4G(NetworkInfo info) {
        // Reached only after both subtype lists fail, so only the LTE subtype yields type 4.
        return info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE;
    }

    /**
     * 判断是否是无线网络
     */
    private boolean isWifi(NetworkInfo info) {
        return info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * none,wifi,2g,3g,4g,unknown
     */
    public String getNetworkTypeName() {
        // Gives the name that listeners receive alongside the type; 100, and any other value not
        // listed, becomes "unknown".
        String key = "";
        switch (networkType) {
            case 1:
                key = "wifi";
                break;
            case 2:
                key = "2g";
                break;
            case 3:
                key = "3g";
                break;
            case 4:
                key = "4g";
                break;
            case 0:
                key = "none";
                break;
            default:
                key = "unknown";
                break;

        }
        return key;
    }

    /**
     * 当前网络类型：0 无网络，1 wifi，2 2G，3 3G，4 4G，100 其他
     */
    public int getNetworkType() {
        return networkType;
    }

    /**
     * 是否连接2g,3g,4G
     */
    public boolean isMobile() {

        // Counts every type above Wi-Fi, so the catch-all type 100 is reported as mobile too.
        return networkType > 1 ? true : false;
    }

    /**
     * 网络是否可用
     */
    public boolean isConnected() {
        // True for every type except 0, including 100.
        return networkType > 0 ? true : false;
    }

    /**
     * 是否时无线连接
     */
    public boolean isWifiConnected() {
        return networkType == 1 ? true : false;
    }

    /**
     * 网络状态改变监听器
     *
     */
    public interface NetworkChangeListener {
        /**
         * 网络状态变化
         *
         * @param networkType     网络类型：0 无网络，1 wifi，2 2G，3 3G，4 4G，100 其他
         * @param networkTypeName none,wifi,2g,3g,4g,unknown
         * @param extraInfo       取得和cmwap或wap有关的字符串，就可能用上wap
         */
        public void onChange(int networkType, String networkTypeName, String extraInfo);
    }
}
