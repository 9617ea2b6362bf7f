package com.music.player.ads.base.preload

import androidx.lifecycle.LiveData
import app.core.MediaUrlLoader

internal fun observeOnce(
    data: LiveData<Boolean>,
    callback: MediaUrlLoader.Callback
) {
    // This observer is never removed, so callback receives every later value, not one.
    data.observeForever {
        callback.onComplete(it)
    }
}
