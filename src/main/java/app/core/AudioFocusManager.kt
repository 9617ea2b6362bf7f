package app.core

/**
 * Whether the player was put aside (the name the callers use is hasAudioFocus): set when the output
 * device changes, playback is fully paused or the notification is dismissed for good; cleared when
 * the user turns to the app again (a screen starts, a media button, a widget or notification
 * action: requestFocus). While it is set the playback notification is not posted again, and a
 * service started in the background does not come to the foreground with it.
 */
class AudioFocusManager private constructor() {
    @Volatile
    private var focused = false

    fun requestFocus() {
        focused = false
    }

    fun releaseFocus() {
        focused = true
    }

    fun abandonFocus() {
        focused = true
    }

    fun hasAudioFocus(): Boolean = focused

    companion object {
        @JvmStatic
        val instance: AudioFocusManager = AudioFocusManager()
    }
}
