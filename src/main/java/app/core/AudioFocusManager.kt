package app.core

/**
 * Whether the app holds the user's audio focus: taken when the user turns to the app (a screen
 * starts, a media button, a widget or notification action), given back when the output device
 * changes or playback is fully paused. Playback and its notification read it.
 */
class AudioFocusManager private constructor() {
    @Volatile
    private var focused = false

    fun requestFocus() {
        focused = true
    }

    fun releaseFocus() {
        focused = false
    }

    fun abandonFocus() {
        focused = false
    }

    fun hasAudioFocus(): Boolean = focused

    companion object {
        @JvmStatic
        val instance: AudioFocusManager = AudioFocusManager()
    }
}
