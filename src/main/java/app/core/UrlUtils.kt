/*
 * Derives cache names from path or URL strings using regular expressions. In source, [\\\\.] is
 * the regex class of backslash and dot, so either one counts as the extension separator. For
 * "/a/track.mp3", fileExtension gives "mp3" and fileNameKey passes "track" to normalizeHash. A
 * query is kept unless stripQuery runs first, and stripQuery returns null for a string that begins
 * with '?'.
 */
package app.core

import okio.ByteString

fun String.fileNameKey(): String {
    val withExt = fileWithExtensionPattern.find(this)?.value ?: return ""
    val withoutExt = fileNameWithoutExtPattern.find(withExt)?.value ?: return ""
    return withoutExt.normalizeHash()
}

fun String.fileExtension(): String {
    val withExt = fileWithExtensionPattern.find(this)?.value ?: return ""
    return extensionPattern.find(withExt)?.value ?: ""
}

fun String.normalizeHash(): String {
    return if (hexHashPattern.matches(this)) this else HashUtils.md5Digest(this)
}

private val urlPattern = "^http.+/.+[\\\\.][^/\\d]+$".toRegex()
/**
 * matches requires the whole string to fit, so only a name of 16 to 32 hex characters is kept as
 * it is.
 */
private val hexHashPattern = "[0-9a-fA-F]{16,32}".toRegex()
private val fileWithExtensionPattern = ".*[\\\\.][\\S]+".toRegex()
private val fileNameWithoutExtPattern = "(?!.*[/]).+(?=[\\\\.].*)".toRegex()
private val extensionPattern = "[^\\\\.]+$".toRegex()
private val queryStripPattern = "^[^?]+".toRegex()

fun String.stripQuery(): String? {
    return queryStripPattern.find(this)?.value
}

/** The SHA-1 hex of the string: the key the ad resource cache files a resource under. */
fun String.cacheKey(): String = ByteString.encodeUtf8(this).sha1().hex()
