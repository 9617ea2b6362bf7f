/*
 * Reports Crashlytics state as an Int: 0 when the instance cannot be obtained, 1 when the previous
 * run crashed, and 2 otherwise.
 */
package app.core

import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashlyticsChecker {
    private fun crashlytics(): FirebaseCrashlytics? {
        return try {
            FirebaseCrashlytics.getInstance()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    fun status(): Int {
        val crashlytics = crashlytics()
        return if (crashlytics == null) 0 else if (crashlytics.didCrashOnPreviousExecution()) 1 else 2
    }
}
