package com.music.player.feature.karaok

import app.core.AppCoroutineScope
import app.core.CoroutineScopes
import app.core.DispatcherSet
import app.core.NoArgFunction

private object KaraOkActionInternalScope :
    NoArgFunction<AppCoroutineScope> {
    override fun invoke(): AppCoroutineScope {
        // Every invoke calls CoroutineScopes.create again with the background dispatcher set.
        return CoroutineScopes.create(DispatcherSet.background())
    }
}
