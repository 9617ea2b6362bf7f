/*
 * Holds an app-wide unlock flag. It is set by unlock or by one of three listed keys, and cleared
 * by lock; a null or unlisted key changes nothing.
 */
package app.core

object UnlockState {

    private var unlocked = false

    private val unlockKeys = listOf(
        "lark_coin",
        "song_download_unlock",
        "song_play_unlock"
    )

    fun isUnlocked() = unlocked

    fun unlockIfKey(key: String?) {
         if (unlockKeys.contains(key)) {
            unlocked = true
        }
    }

    fun lock() {
        unlocked = false
    }

    fun unlock() {
        unlocked = true
    }

}
