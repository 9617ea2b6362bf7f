/*
 * Reads an install referrer from a content provider on a new thread, deletes it there once found,
 * and passes it on the main thread to UtmReferrerManager. Loading runs only when FeatureFlags3 is
 * enabled; errors go to AppLog.reportCaught, not the caller.
 */
package app.core

import android.content.Context
import android.net.Uri
import com.music.player.config.UtmFrom
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object ReferrerLoader {

    private fun saveReferrer(context: Context, referrer: String?) {
        // A null result, from no matching row or a null cursor, leaves stored referrer state and
        // the jump guide untouched.
        referrer ?.let {
            UtmReferrerManager.obtain(context).handleReferrer2(referrer, UtmFrom.ST_PROVIDER)
            DiversionJumpGuide.reset()
        }
    }

    fun loadReferrer(context: Context) {
        if(!FeatureFlags3.isEnabled()) {
            return
        }

        Observable.fromCallable { consumeReferrer(context) }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ referrer ->
                saveReferrer(context, referrer)
            }, {
                logError(it)
            })
    }

    private fun logError(it: Throwable) {
        AppLog.reportCaught(it)
    }

    private fun queryReferrer(context: Context): String? {
        var referrer: String? = null
        val uri = Uri.parse("content://com.alvatix.premium.provider.AlvatixExportedProvider/guide")
        // query
        context.contentResolver.query(uri, null, null, arrayOf(context.packageName), null).use {
            if(it == null) {
                return referrer
            }

            // Column 1 holds the key and column 2 the value; if several rows have key referrer,
            // the last one wins.
            while(it.moveToNext()) {
                val key = it.getString(1)
                if("referrer" == key) {
                    referrer = it.getString(2)
                }
            }
        }
        return referrer
    }

    private fun deleteReferrer(context: Context) {
        val uri = Uri.parse("content://com.alvatix.premium.provider.AlvatixExportedProvider/guide")
        // delete
        context.contentResolver.delete(uri, null, arrayOf(context.packageName))
    }

    // Reads the referrer and removes it from the provider once found.
    private fun consumeReferrer(context: Context): String? {
        val referrer = queryReferrer(context)

        if (null != referrer) {
            deleteReferrer(context)
        }

        return referrer
    }
}
