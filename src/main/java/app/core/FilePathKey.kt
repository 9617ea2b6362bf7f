/*
 * Pairs a path with an integer type; equality and hash both use the two fields, so it can serve as
 * a hash key.
 */
package app.core

class FilePathKey(val path: String, val type: Int) {
    override fun equals(other: Any?): Boolean {
        return if (this === other) true else other is FilePathKey && path == other.path && type == other.type
    }

    override fun hashCode(): Int {
        return 31 * path.hashCode() + type
    }

    override fun toString(): String {
        return "PrivateFilePathWrapper(path=$path, type=$type)"
    }
}
