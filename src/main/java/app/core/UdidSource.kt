package app.core

/** One place the device id can be read from and kept in (UdidProvider asks them in turn). */
interface UdidSource {
    /** The id kept here, or null when there is none; may block. */
    fun fetch(): String?

    fun store(udid: String)
}
