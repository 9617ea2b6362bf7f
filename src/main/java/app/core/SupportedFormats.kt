package app.core

/**
 * File extensions (lower case, with the leading dot, e.g. ".mp3") the media scan and MediaWrapper
 * recognise. ".lmf" is the app's own downloaded-music file, ".spf" a file moved into the private folder.
 */
object SupportedFormats {
    @JvmField val AUDIO_EXTENSIONS: Set<String> = hashSetOf(
        ".mp3", ".m4a", ".m4b", ".aac", ".wav", ".flac", ".ogg", ".oga", ".opus", ".wma", ".amr", ".awb",
        ".3ga", ".ape", ".aif", ".aiff", ".mka", ".ac3", ".wv", ".mpc", ".dts", ".mid", ".midi"
    )
    @JvmField val VIDEO_EXTENSIONS: Set<String> = hashSetOf(
        ".mp4", ".m4v", ".3gp", ".3gpp", ".3g2", ".mkv", ".webm", ".avi", ".mov", ".flv", ".f4v", ".wmv",
        ".asf", ".ts", ".m2ts", ".mts", ".mpg", ".mpeg", ".vob", ".ogv", ".rm", ".rmvb", ".divx"
    )
    @JvmField val LMF_EXTENSIONS: Set<String> = hashSetOf(".lmf")
    @JvmField val SPF_EXTENSIONS: Set<String> = hashSetOf(".spf")

    /** Every extension the scan lets in. */
    @JvmField val supported: Set<String> = AUDIO_EXTENSIONS + VIDEO_EXTENSIONS + LMF_EXTENSIONS + SPF_EXTENSIONS
    /** Extensions the scan skips although a player could open them: MIDI and ringtone-only formats. */
    @JvmField val excluded: Set<String> = hashSetOf(".mid", ".midi", ".amr", ".awb", ".imy", ".rtttl", ".xmf")
    /** Private-folder files never show in the library. */
    @JvmField val HIDDEN: Set<String> = SPF_EXTENSIONS

    // The names the other scan filters use for the same sets.
    @JvmField val ALLOWED = supported
    @JvmField val supportedExtensions = supported
    @JvmField val EXCLUDED = excluded
    @JvmField val excludedExtensions = excluded
    @JvmField val formats = excluded
}
