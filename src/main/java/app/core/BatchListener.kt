package app.core

/**
 * Receives a uid together with its collected cost times.
 */
fun interface BatchListener {
    fun onBatchReady(uid: Long, costTimes: MutableList<CostTimesModel>)
}
