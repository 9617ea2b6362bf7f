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
    /** The figure with its unit, e.g. "12 songs": the subtitle, as the home tiles' binding adapters read it. */
    fun getText(): String = subtitle

    /**
     * The empty companion object lets extension functions be declared on StatisticsInfo.Companion.
     */
    companion object
}
