/*
 * Keeps the app's current connection class in a process-wide singleton. On first use it reads the
 * active network once and registers a connectivity broadcast receiver on the application context.
 * Each broadcast reruns updateNetworkState, which sorts the active NetworkInfo into wifi, 2G, 3G,
 * LTE or unknown mobile and records the mobile extra info. Listeners are notified only when the
 * type code or the extra actually changed, and they receive the code, its label from
 * getNetworkTypeName and the extra.
 */
package com.music.v4.manager

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import com.music.player.app.MusicPlayerApplication

/*
* 当前APP网络状态管理
*/
@SuppressLint("StaticFieldLeak")
internal object NetworkManager {

    interface NetworkChangeListener {
        fun onChange(type: Int, typeName: String, extra: String?)
    }

    /**
     * The receiver walks this list directly, so a listener must not add or remove listeners from
     * inside onChange.
     */
    private val listeners = ArrayList<NetworkChangeListener>()
    // 0: 无网络, 1: wifi, 2: 2g, 3: 3g, 4: 4g, 100: 未知
    private var networkType: Int = 0
    /**
     * Extra info of the mobile connection, taken from NetworkInfo.extraInfo; it is null on wifi
     * and when offline.
     */
    private var extraInfo: String? = null

    private val wapApnNames = arrayOf("cmwap", "3gwap", "uniwap", "ctwap")
    /**
     * Radio subtypes that count as 2G; a subtype that is in neither this list nor the 3G list and
     * is not LTE ends up as code 100.
     */
    private val twoGSubtypes = arrayOf(
        TelephonyManager.NETWORK_TYPE_GPRS,
        TelephonyManager.NETWORK_TYPE_EDGE,
        TelephonyManager.NETWORK_TYPE_CDMA,
        TelephonyManager.NETWORK_TYPE_1xRTT,
        TelephonyManager.NETWORK_TYPE_IDEN
    )

    private val threeGSubtypes = arrayOf(
        TelephonyManager.NETWORK_TYPE_EVDO_0,
        TelephonyManager.NETWORK_TYPE_UMTS,
        TelephonyManager.NETWORK_TYPE_EVDO_A,
        TelephonyManager.NETWORK_TYPE_HSDPA,
        TelephonyManager.NETWORK_TYPE_HSUPA,
        TelephonyManager.NETWORK_TYPE_HSPA,
        TelephonyManager.NETWORK_TYPE_HSPAP,


        TelephonyManager.NETWORK_TYPE_EHRPD,
        TelephonyManager.NETWORK_TYPE_EVDO_B
    )

    /**
     * These initializers run before the init block because Kotlin runs property initializers and
     * init blocks in declaration order, and init already needs the connectivity manager.
     */
    private val appContext = MusicPlayerApplication.getContext()
    private val connectivityManager =
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    init {
        //初始化网络信息
        updateNetworkState()

        appContext.registerReceiver(object: BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action
                    && updateNetworkState()) {
                    for (listener in listeners) {
                        listener.onChange(networkType, getNetworkTypeName(), extraInfo)
                    }
                }
            }
        }, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /**
     * Synchronized because both init and the receiver write the two fields. It returns whether
     * anything changed: wifi to LTE moves the code from 1 to 4 and returns true, while a repeated
     * wifi broadcast returns false and notifies nobody.
     */
    @Synchronized
    private fun updateNetworkState(): Boolean {
        val oldNet = networkType
        val oldExtra = extraInfo

        // With no active network, the type becomes 0 and the extra becomes null.
        val networkInfo = connectivityManager.activeNetworkInfo

        if (networkInfo != null && isConnected(networkInfo)) { // 有活动连接
            // Wifi is checked first, so a wifi network never reaches the subtype checks, and
            // clearing its extra means only a change of type can mark a wifi state as changed.
            if (isWifi(networkInfo)) {
                extraInfo = null
                networkType = 1
            } else {    // Mobile网络
                // Checks run in the order 2G, 3G, LTE; a subtype outside all three gives 100 but
                // still keeps the extra info.
                when {
                    is2G(networkInfo) -> {
                        extraInfo = networkInfo.extraInfo // 接入点
                        networkType = 2
                    }
                    is3G(networkInfo) -> {
                        extraInfo = networkInfo.extraInfo
                        networkType = 3
                    }
                    isLte(networkInfo) -> { // 判断网络类型
                        extraInfo = networkInfo.extraInfo
                        networkType = 4
                    }
                    else -> {
                        extraInfo = networkInfo.extraInfo
                        networkType = 100
                    }
                }
            }
        } else {
            extraInfo = null
            networkType = 0
        }

        return oldNet != networkType || oldExtra != extraInfo
    }

    /**
     * An element matches when it is the same object or has the same hash code; for the boxed Int
     * subtypes used here the hash code is the int value itself, so this compares subtype numbers.
     */
    fun <T> contains(array: Array<T>, target: T) : Boolean{
        for(elem in array){
            if(elem === target || elem.hashCode() == target.hashCode()){
                return true
            }
        }
        return false
    }

    /**
     * Availability, not connection state, decides here, and a null info counts as offline.
     */
    private fun isConnected(networkInfo: NetworkInfo?): Boolean {
        return networkInfo != null && networkInfo.isAvailable
    }

    private fun is2G(networkInfo: NetworkInfo) : Boolean {
        return contains(twoGSubtypes, networkInfo.subtype)
    }

    private fun is3G(networkInfo: NetworkInfo) : Boolean {
        return contains(threeGSubtypes, networkInfo.subtype)
    }

    private fun isLte(networkInfo: NetworkInfo): Boolean {

        return networkInfo.subtype == TelephonyManager.NETWORK_TYPE_LTE
    }

    private fun isWifi(networkInfo: NetworkInfo): Boolean {

        return networkInfo.type == ConnectivityManager.TYPE_WIFI
    }

    /**
     * Any code other than 0 to 4, such as 100, yields "unknown".
     */
    fun getNetworkTypeName(): String {

        return when (networkType) {
            1 -> "wifi"
            4 -> "4g"
            3 -> "3g"
            2 -> "2g"
            0 -> "none"
            else -> "unknown"
        }
    }

}
