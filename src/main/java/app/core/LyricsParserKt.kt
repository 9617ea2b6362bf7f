/*
 * Finds the first line of lyrics text that contains a match for LrcParser's pattern. hasTimedLine
 * is true only when such a line exists and is not blank.
 */
package app.core

internal fun findTimedLine(content: String): String? {
    val split = content.split("\n")
    if (split.isEmpty()) return null
    val pattern = LrcParser.pattern
    for (line in split) {
        if (pattern.matcher(line).find()) {
            return line
        }
    }
    return null
}

internal fun hasTimedLine(content: String): Boolean =
    findTimedLine(content)?.isNotBlank() ?: false
