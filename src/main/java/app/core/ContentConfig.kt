package app.core

import com.trello.rxlifecycle.components.RxFragment

// 内容配置的数据类
data class ContentConfig(
    val enableDebug: Boolean,
    val componentTitle: String?,
    val fragment: RxFragment,
    var componentSource: String? = "",
    val extra: Any? = null
)
