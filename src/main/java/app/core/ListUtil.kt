/*
 * True when every position indexes the list; passing no positions gives true.
 */
package app.core

object ListUtil {
    @JvmStatic
    fun <T> containsPositions(list: List<T>, vararg positions: Int): Boolean {
        val itemCount = list.size
        return positions.all { position -> position in 0..<itemCount }
    }
}
