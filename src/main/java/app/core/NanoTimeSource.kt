/*
 * Each read calls System.nanoTime(), so values suit elapsed-time measurement, not dates.
 */
package app.core

/**
 * 纳秒时间源单例
 */
object NanoTimeSource : Timestamped() {
    override val timestamp: Long get() = System.nanoTime()
}
