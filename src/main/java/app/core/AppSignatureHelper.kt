/*
 * Builds a colon-separated string of Base64-encoded SHA-1 digests, one per signing certificate
 * reported for the app's own package, or an empty string when the package or digest algorithm
 * lookup fails.
 */
package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import kotlin.jvm.JvmStatic

public object AppSignatureHelper {
    @JvmStatic
    public fun getAppSignature(ctx: Context): String {
        try {
            val signatures =
                ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES).signatures
            val builder = StringBuilder()
            val md = MessageDigest.getInstance("SHA1")
            for (signature in signatures) {
                md.update(signature.toByteArray())
                // digest() also resets md, so each entry hashes only its own signature bytes.
                builder.append(Base64.encodeToString(md.digest(), Base64.DEFAULT))
                builder.append(":")
            }
            if (builder.isNotEmpty()) {
                // Drops the separator appended after the last entry.
                builder.setLength(builder.length - 1)
            }
            return builder.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            return ""
        } catch (e: NoSuchAlgorithmException) {
            return ""
        }
    }
}
