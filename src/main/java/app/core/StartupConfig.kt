/*
 * Holds startup settings that can only be created through Builder, whose setters each store one
 * value and return the same builder for chaining. build fills unset values with logger level NONE
 * and an await timeout of 10000. The listener stays null when unset.
 */
package app.core

import com.rousetime.android_startup.model.LoggerLevel

class StartupConfig private constructor(
    val loggerLevel: LoggerLevel,
    val awaitTimeout: Long, val listener: BatchListener?, val openStatistic: Boolean?
) {

    class Builder {

        private var level: LoggerLevel? = null
        private var timeout: Long? = null
        private var listener: BatchListener? = null
        /**
         * Starts as true rather than null, so build passes true unless setOpenStatistic is called.
         */
        private var openStatistic: Boolean? = true

        fun setAwaitTimeout(timeoutMilliSeconds: Long): Builder {
            this.timeout = timeoutMilliSeconds
            return this
        }

        fun setListener(listener: BatchListener): Builder {
            this.listener = listener
            return this
        }

        fun setLoggerLevel(level: LoggerLevel): Builder {
            this.level = level
            return this
        }

        fun setOpenStatistic(openStatistic: Boolean): Builder {
            this.openStatistic = openStatistic
            return this
        }

        fun build(): StartupConfig {
            return StartupConfig(
                level ?: LoggerLevel.NONE,
                timeout ?: 10000L,
                listener,
                openStatistic
            )
        }

        companion object
    }
}
