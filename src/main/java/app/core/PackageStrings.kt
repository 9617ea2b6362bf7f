package app.core

/**
 * Names the app's own broadcast actions after its package, so that they do not clash with another
 * app's: get("SleepIntent") is "<app package>.SleepIntent" (the sleep-timer broadcast).
 */
object PackageStrings {
    private const val PACKAGE = "music.download.free.muiscplayer.offline.mp3player"

    @JvmStatic
    fun get(name: String): String = "$PACKAGE.$name"
}
