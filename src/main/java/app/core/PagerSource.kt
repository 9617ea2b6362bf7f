/*
 * Gives a pager's page count and, for each index, a title, a dot flag and an icon.
 */
package app.core

interface PagerSource {
    fun getCount(): Int
    fun getPageTitle(index: Int): CharSequence?
    fun hasDot(index: Int): Boolean
    fun getPageIcon(index: Int): Int
}
