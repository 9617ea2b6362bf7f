/*
 * Refreshes the given cache on a fixed timer until stopped; running only mirrors whether run or
 * stop was called last.
 */
package app.core

import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PeriodicCacheRefresher(
    private val interval: Long,
    private val cacheManager: PriceQueue<*>
) : RunnableTask {
    private var subscription: Subscription? = null
    private var running = false

    override fun run() {
        running = true
        // The first refresh comes one full interval after run(), not at once, and observeOn
        // delivers each tick to the main thread, so refresh() runs there.
        subscription = Observable.interval(interval, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                cacheManager.refresh()
            }
    }

    override fun stop() {
        running = false
        subscription?.unsubscribe()
    }

    override fun isRunning(): Boolean = running
}
