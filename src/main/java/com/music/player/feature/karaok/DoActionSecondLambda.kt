/*
 * Like the first, invoking this private function object always throws NullPointerException.
 */
package com.music.player.feature.karaok

import app.core.NoArgFunction

private object DoActionSecondLambda : NoArgFunction<Unit> {
    override fun invoke() {
        throw NullPointerException()
    }
}
