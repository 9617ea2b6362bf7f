/*
 * Pairs a root file with segment files; an empty root path means no root.
 */
package app.core

import java.io.File

data class FilePathComponents(val root: File, val segments: List<File>) {
    val segmentCount: Int
        get() = segments.size

    fun hasRoot(): Boolean = root.path.isNotEmpty()
}
