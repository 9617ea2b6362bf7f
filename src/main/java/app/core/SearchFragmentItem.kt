/*
 * Pairs a title and tab with a getter that supplies the Fragment.
 */
package app.core

import androidx.fragment.app.Fragment

data class SearchFragmentItem(
    val title: String, val tab: String, val fragmentGetter: NoArgFunction<Fragment>
)
