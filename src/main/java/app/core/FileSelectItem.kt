package app.core

/**
 * type defaults to an empty string but may still be set to null.
 */
data class FileSelectItem(var path: String?, val type: String? = "")
