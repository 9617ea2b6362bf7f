package app.core

@JvmInline
@SinceKotlin("1.5")
public value class UInt @PublishedApi internal constructor(
    @PublishedApi
    internal val data: Int
) : Comparable<UInt> {

    public companion object

    public override operator fun compareTo(other: UInt): Int = compareUInt(this.data, other.data)

    /**
     * Returns a string representation of the value in decimal system.
     */
    public override fun toString(): String = (data.toLong() and 0xFFFFFFFFL).toString()
}
