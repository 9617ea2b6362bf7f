package com.music.player.feature.karaok

import kotlinx.coroutines.CoroutineScope as AppCoroutineScope
import app.core.DispatcherSet
import app.core.NoArgFunction

private object KaraOkActionInternalScope :
    NoArgFunction<AppCoroutineScope> {
    override fun invoke(): AppCoroutineScope {
        // Every invoke creates a new CoroutineScope with the background dispatcher set.
        return AppCoroutineScope(DispatcherSet.background())
    }
}
