package app.core

/** Why the app, rather than the player's own controls, paused playback; reported with the pause. */
enum class PauseReason(val value: String) {
    DEFAULT("default"),
    UNLOCK("unlock"),
    PUSH("push"),
    /** The player screen's play/pause button. */
    PLAY("play"),
    /** The power-saving screen taking over. */
    POWER("power"),
}
