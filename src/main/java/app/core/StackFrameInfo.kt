package app.core

/**
 * A representation of a stack trace frame.
 *
 * @since 1.3
 */
@SinceKotlin("1.3")
public interface StackFrameInfo {
    /**
     * Returns previous stack trace frame, or `null` if there is none.
     */
    public val callerFrame: StackFrameInfo?

    /** Returns a [StackTraceElement] of this stack trace frame. */
    public val stackTraceElement: StackTraceElement?
}
