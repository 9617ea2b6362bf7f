/*
 * Returns the Int value of the first key, in map iteration order, that holds target; it returns -1
 * when nothing matches or the value is not numeric.
 */
package app.core

fun findIndexForRange(
    map: Map<String, String>,
    target: Int
): Int {
    for ((range, value) in map) {
        if (isInRange(range, target)) {
            return value.toIntOrNull() ?: -1
        }
    }
    return -1
}

private fun isInRange(
    range: String,
    target: Int
): Boolean {
    try {
        // "10-20" matches 10..20 inclusive, while a negative bound such as "-5-3" splits into
        // three parts and never matches.
        val parts = range.split("-".toRegex()).toTypedArray()
        if (parts.size == 2) {
            val min = parts[0].toInt()
            val max = parts[1].toInt()
            return target in min..max
        }
    } catch (e: NumberFormatException) {
        e.printStackTrace()
    }

    return false
}
