package app.core

/**
 * 统计信息数据类
 * @property title 主标题
 * @property subtitle 副标题
 */
data class StatisticsInfo(
    val title: String,
    val subtitle: String,
    val action: String? = null,
    val type: Int? = -1
) {
    /**
     * The empty companion object lets extension functions be declared on StatisticsInfo.Companion.
     */
    companion object
}
