/*
 * Lazily reads a stored user id from the default shared preferences once and caches it for the
 * process. The getter loads synchronously on first use, loadUserIdInBackground preloads it on the
 * disk executor, and a volatile flag plus a read-write lock keep the preference from being read
 * more than once.
 */
package app.core

import android.preference.PreferenceManager
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.withLock

object AnalyticsUserIDStore {
    private val TAG = AnalyticsUserIDStore::class.java.simpleName
    @Volatile
    private var loaded = false
    private var storedUserId: String? = null
    private val rwLock = ReentrantReadWriteLock()

    @JvmStatic
    val userId: String?
        get() {
            if (!loaded) {
                loadUserId()
            }
            rwLock.read {
                return storedUserId
            }
        }

    private fun loadUserId() {
        if (loaded) {
            return
        }
        rwLock.writeLock().withLock {
            // Checked again under the write lock because another thread may have finished loading
            // between the unlocked check and taking the lock.
            if (!loaded) {
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SdkHolder.applicationContext)
                val userIdKey = "com.facebook.appevents.AnalyticsUserIDStore.userID"
                storedUserId = sharedPreferences.getString(userIdKey, null)
                loaded = true
            }
        }
    }

    @JvmStatic
    fun loadUserIdInBackground() {
        if (!loaded) {
            AppExecutors.instance.diskIO().execute(this::loadUserIdTask)
        }
    }

    private fun loadUserIdTask() {
        loadUserId()
    }
}
