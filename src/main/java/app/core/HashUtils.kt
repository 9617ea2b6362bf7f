package app.core

/** MD5 of a string as lower-case hex (see MediaTextUtils.md5); a null string hashes as empty. */
object HashUtils {
    @JvmStatic
    fun md5(text: String?): String = MediaTextUtils.md5(text.orEmpty())

    @JvmStatic
    fun md5Digest(text: String?): String = md5(text)
}
