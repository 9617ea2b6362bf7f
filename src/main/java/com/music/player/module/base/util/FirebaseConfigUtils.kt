/*
 * Runs ConfigInitializer.refreshConfig on the IO dispatcher in GlobalScope, returning at once and
 * tied to no lifecycle.
 */
package com.music.player.module.base.util

import android.content.Context
import app.core.ConfigInitializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun asyRefreshConfig(
    context: Context,
    success: Boolean
) {
    GlobalScope.launch(Dispatchers.IO) {
        ConfigInitializer.refreshConfig(context, success)
    }
}
