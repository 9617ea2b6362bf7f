/*
 * Callback that receives a total main-thread cost time along with the list of per-item cost
 * models.
 */
package app.core

fun interface BatchListener {
    fun onReport(totalMainThreadCostTime: Long, costTimesModels: MutableList<CostTimesModel>)
}
