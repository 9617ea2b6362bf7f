package app.core

/**
 * Marks the launch as invalid when the first created activity was neither the main nor the redirect activity.
 */
class BootStartDetector(
    private val launchTracker: LaunchTracker
) : Runnable {

    var isInvalidLaunch = false
        private set

    override fun run() {
        AppLog.d("BootStartDetector", "launchTracker.isMainActivityCreatedFirst: ${launchTracker.isMainActivityCreatedFirst}")
        AppLog.d("BootStartDetector", "AppLifeCycleUtils.getTopActivity(): ${AppLifeCycleUtils.topActivity}")
        // The flag starts false, so a run before LaunchTracker sees any activity also marks the
        // launch invalid.
        isInvalidLaunch = !launchTracker.isMainActivityCreatedFirst
    }
}
