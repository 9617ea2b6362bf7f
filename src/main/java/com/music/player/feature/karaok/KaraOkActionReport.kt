/*
 * Private no-argument function object that returns a new KaraOkReporter on every invoke.
 */
package com.music.player.feature.karaok

import app.core.KaraOkReporter
import app.core.NoArgFunction

private object KaraOkActionReport : NoArgFunction<KaraOkReporter> {
    override fun invoke(): KaraOkReporter {
        return KaraOkReporter()
    }
}
