/*
 * Holds one timed call's name, main-thread flags and start time, with endTime left at zero until
 * set.
 */
package app.core

data class CostTimesModel(val name: String, val callOnMainThread: Boolean, val waitOnMainThread: Boolean, val startTime: Long, var endTime: Long = 0)
