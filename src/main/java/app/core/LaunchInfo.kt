/*
 * Immutable pair of the launching activity, which may be null, and whether the launch was a cold
 * start.
 */
package app.core

import com.music.v4.gui.base.BaseActivity

class LaunchInfo(val activity: BaseActivity?, val coldStart: Boolean)
