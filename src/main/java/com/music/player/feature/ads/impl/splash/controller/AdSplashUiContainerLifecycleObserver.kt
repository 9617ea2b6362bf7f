/*
 * Ties splash teardown to an Android lifecycle: once added as an observer, the destroy event
 * releases OverloadStub and then locks UnlockState.
 */
package com.music.player.feature.ads.impl.splash.controller

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.core.OverloadStub
import app.core.UnlockState

class AdSplashUiContainerLifecycleObserver(overloadStub: OverloadStub) : LifecycleObserver {

    /**
     * Runs on each ON_DESTROY of whatever lifecycle this observer is registered with.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        OverloadStub.release()
        UnlockState.lock()
    }
}
