package app.core

import android.content.Context
import android.os.Build

/** App and device facts reported as analytics user properties. */
object AppUtils {

    @JvmStatic
    fun getVersionCode(context: Context): Int = DeviceInfo2.getVersionCode(context)

    @JvmStatic
    fun getUserBrand(): String = Build.BRAND ?: ""
}
