/*
 * Sheet entry: title and icon ints, enable and guide flags, a click action and an optional
 * subtitle.
 */
package app.core

data class SheetItemBean(
    var title: Int,
    val icon: Int,
    var enable: Boolean = true,
    var showGuide: Boolean = false,
    val action: () -> Unit
) {
    var subtitle: String? = null

}
