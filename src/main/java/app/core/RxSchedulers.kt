/*
 * Provides Rx helpers: a transformer that subscribes on the computation scheduler and delivers
 * results on the Android main thread, an unsubscribe that tolerates null, and static aliases for
 * Java callers.
 */
package app.core

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

// 在计算线程订阅，在主线程观察结果
fun <T> schedulersTransformer(): Observable.Transformer<T, T> {
    return Observable.Transformer { observable ->
        observable.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }
}

/**
 * Does nothing for a null subscription or one that is already unsubscribed.
 */
fun unsubscribeIfActive(subscription: Subscription?) {
    if (subscription != null && !subscription.isUnsubscribed) {
        subscription.unsubscribe()
    }
}

/** The helpers above under the names callers use: RxSchedulers.unsubscribe / ioToMain. */
object RxSchedulers {
    @JvmStatic
    fun unsubscribe(subscription: Subscription?) = unsubscribeIfActive(subscription)

    @JvmStatic
    fun <T> ioToMain(): Observable.Transformer<T, T> = schedulersTransformer()
}
