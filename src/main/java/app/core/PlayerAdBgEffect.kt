/*
 * Value holder for two background flags of a player ad. Equality, hashing and text are all built
 * from both flags.
 */
package app.core

class PlayerAdBgEffect(
    val dimBackground: Boolean,
    val blurVideoBg: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerAdBgEffect) return false

        if (dimBackground != other.dimBackground) return false
        if (blurVideoBg != other.blurVideoBg) return false

        return true
    }

    override fun hashCode(): Int {
        // Each flag maps to 0 or 1, so the hash is 0, 1, 31 or 32. For example, dim only gives
        // 31*1+0 = 31.
        var result = if (dimBackground) 1 else 0
        result = 31 * result + (if (blurVideoBg) 1 else 0)
        return result
    }

    override fun toString(): String =
        "PlayerAdBgEffect(dimBackground=$dimBackground, blurVideoBg=$blurVideoBg)"
}
