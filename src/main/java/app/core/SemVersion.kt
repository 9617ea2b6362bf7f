/*
 * Represents a major.minor.patch version packed into one Int, which alone decides equality,
 * hashing and ordering.
 */
package app.core

@SinceKotlin("1.1")
class SemVersion(private val major: Int, private val minor: Int, private val patch: Int) : Comparable<SemVersion> {
    companion object {
        @JvmField
        val CURRENT = VersionInfo.current()
    }

    private val packedVersion: Int = packVersion(major, minor, patch)

    private fun packVersion(major: Int, minor: Int, patch: Int): Int {
        // Each part must fit in one byte, 0..255, so the shifted parts never overlap; otherwise
        // construction throws IllegalArgumentException.
        require(major in 0..255 && minor in 0..255 && patch in 0..255) {
            "Version components are out of range: $major.$minor.$patch"
        }
        // Example: 1.4.10 packs to 65536 + 1024 + 10 = 66570.
        return (major shl 16) + (minor shl 8) + patch
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherVersion = other as? SemVersion ?: return false
        return packedVersion == otherVersion.packedVersion
    }

    override fun hashCode(): Int = packedVersion

    override fun toString(): String = "$major.$minor.$patch"

    /**
     * Subtraction cannot overflow because packed values lie in 0..16,777,215; for example 1.4.10
     * against 1.3.0 gives 66570 - 66304 = 266, positive.
     */
    override fun compareTo(other: SemVersion): Int = packedVersion - other.packedVersion
}
