package app.core

/** MD5 of a string as lower-case hex (as MediaTextUtils.md5 gives it); a null string hashes as empty. */
object HashUtils {
    @JvmStatic
    fun md5(text: String?): String =
        java.security.MessageDigest.getInstance("MD5").digest(text.orEmpty().toByteArray()).joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun md5Digest(text: String?): String = md5(text)
}
