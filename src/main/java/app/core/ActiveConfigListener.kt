/*
 * A callback contract for receiving an ActiveConfig, which may be null, when it changes.
 */
package app.core

import com.music.v4.manager.active.config.model.ActiveConfig

interface ActiveConfigListener {
    fun onConfigChanged(config: ActiveConfig?)
}
