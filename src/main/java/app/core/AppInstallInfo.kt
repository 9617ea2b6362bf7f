package app.core

/** When this app was first installed on the device (ms since the epoch), as the package manager says. */
object AppInstallInfo {
    @JvmStatic
    fun getInstallTime(): Long {
        val context = AppContext.getAppContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
    }
}
