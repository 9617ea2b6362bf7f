package app.core

import com.music.player.app.MusicPlayerApplication
import java.io.File

/** Where downloaded cover pictures are kept: one "<key>.jpg" per cover URL, the key being the URL's MD5. */
class CoverStore {
    fun getKey(url: String?): String? = if (url.isNullOrEmpty()) null else HashUtils.md5(url)

    fun getDirectory(): String = File(MusicPlayerApplication.getContext().filesDir, "cover").absolutePath

    companion object {
        @JvmField
        val instance = CoverStore()
    }
}
