/*
 * Holds either a segment or the ClosedMarker.closed sentinel, told apart by identity.
 */
package app.core

@JvmInline
internal value class SegmentOrClosed<S : PointerSegment<S>>(private val value: Any?) {
    val segment: S
        get() {
            // Reading segment when closed throws IllegalStateException, so check isClosed first.
            check(value !== ClosedMarker.closed) { "Does not contain segment" }
            @Suppress("UNCHECKED_CAST") return value as S
        }

    val isClosed: Boolean
        get() = value === ClosedMarker.closed
}
