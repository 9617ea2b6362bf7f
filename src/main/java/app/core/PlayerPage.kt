package app.core

import androidx.fragment.app.Fragment

/**
 * One page of the player screen's pager: its tab key, its title, and how to create its fragment
 * when the pager asks for it.
 */
data class PlayerPage(val tab: String, val title: String?, val fragmentGetter: NoArgFunction<Fragment>)
