/*
 * Rejects a path if, ignoring case, it contains any configured substring or its file name without
 * extension equals any configured name; all other paths are allowed.
 */
package app.core

import java.util.Locale

object BlacklistChecker {

    fun isAllowed(path: String): Boolean {
        val pathLowerCase = path.lowercase(Locale.ENGLISH)

        val containBlacklist = MediaScanConfig.NAME_CONTAIN_BLACKLIST
        if (containBlacklist.any { pathLowerCase.contains(it, true) })
            return false

        val equalsBlacklist = MediaScanConfig.NAME_EQUALS_BLACKLIST
        if (equalsBlacklist.any { FileUtils.getFileNameWithoutExtension(path).lowercase(Locale.ENGLISH).equals(it, true) })
            return false

        return true
    }
}
