package app.core

/**
 * type defaults to an empty string but may still be set to null.
 */
data class FileSelectItem(var path: String?, val mimeType: String? = "") {
    /** The picked file's content Uri, as text (the path the home page keeps). */
    val uri: String? get() = path
}
