/*
 * Detects a display notch and lets windows extend into it, using vendor classes looked up by name
 * through reflection. When those classes or methods are absent, every failure is swallowed, so
 * checkNotch returns false and applyNotchFlags does nothing.
 */
package app.core

import android.app.Activity
import android.view.WindowManager
import com.liulishuo.okdownload.OkDownloadProvider
import java.lang.reflect.Method

/**
 * 华为设备的刘海屏适配助手类
 * 继承自BaseNotchHelper，实现华为设备的刘海屏特定逻辑
 */
class HuaweiNotchHelper: BaseNotchHelper() {
    /**
     * 检查当前设备是否有刘海屏
     * 使用华为提供的HwNotchSizeUtil工具类
     *
     * @return true=有刘海屏, false=无刘海屏
     */
    override fun checkNotch(): Boolean {
        return try {
            val loadClass = OkDownloadProvider.context.classLoader
                .loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val hasNotchInScreenMethod: Method = loadClass.getMethod("hasNotchInScreen")
            // hasNotchInScreen is called as a static method, where the receiver argument is
            // ignored; a result that is not a Boolean also falls into the catch.
            hasNotchInScreenMethod.invoke(loadClass) as Boolean
        } catch (e: Throwable) { false }
    }

    /**
     * 设置Activity，使其在刘海屏区域内显示
     * 使用华为提供的LayoutParamsEx类
     *
     * @param activity 需要适配刘海屏的Activity
     */
    override fun applyNotchFlags(activity: Activity) {
        try {
            val layoutParams = activity.window?.attributes
            val notchSizeUtil = Class.forName("com.huawei.android.view.LayoutParamsEx")
            val layoutParamsEx = notchSizeUtil.getConstructor(
                WindowManager.LayoutParams::class.java,
            ).newInstance(layoutParams)
            // addHwFlags takes a primitive int, so the lookup uses Int's primitive type; a lookup
            // with the boxed type would not match.
            val addHwFlags = notchSizeUtil.getMethod("addHwFlags", Int::class.javaPrimitiveType)
            val flags = 0x00010000
            addHwFlags.invoke(layoutParamsEx, flags)
        } catch (e: Throwable) { }
    }

    companion object
}
