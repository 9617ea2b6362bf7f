package app.core

/** MD5 of a string as lower-case hex (as MediaTextUtils.md5 gives it); a null string has none. */
object HashUtils {
    @JvmStatic
    fun md5(text: String?): String? = text?.let { md5Digest(it) }

    @JvmStatic
    fun md5Digest(text: String?): String =
        java.security.MessageDigest.getInstance("MD5").digest(text.orEmpty().toByteArray()).joinToString("") { "%02x".format(it) }
}
