package com.music.player.ads.base.preload

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.core.MediaUrlLoader

internal fun observeOnce(
    data: LiveData<Boolean>,
    callback: MediaUrlLoader.Callback
) {
    // This observer removes itself after the first value, so callback receives one value.
    data.observeForever(object : Observer<Boolean> {
        override fun onChanged(value: Boolean) {
            data.removeObserver(this)
            callback.onComplete(value)
        }
    })
}
