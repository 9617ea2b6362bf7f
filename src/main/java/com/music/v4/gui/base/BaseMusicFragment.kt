/*
 * Fragment base that injects itself through the application component, cast to FragmentInjector,
 * in onCreate after the superclass setup. It reports no screen name, so BaseFragment's screen
 * tracking and duration reports stay off, and by default it consumes no back presses.
 */
package com.music.v4.gui.base

import android.os.Bundle
import app.core.ComponentProvider2
import com.music.player.app.MusicPlayerApplication

open class BaseMusicFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider2.getComponent(MusicPlayerApplication.getAppContext())
            .run { this as FragmentInjector }
            .inject(this@BaseMusicFragment as BaseMusicFragment)
    }

    override fun getScreen(): String? {
        return null
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    interface FragmentInjector {
        fun inject(fragment: BaseMusicFragment)
    }
}
