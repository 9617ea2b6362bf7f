/*
 * Receives the events of a feedback flow: a chosen config item with optional tags, submit, cancel,
 * dismiss, retry, shared articles and recorded times.
 */
package app.core

import com.brarofen.feedback.model.Article
import com.brarofen.feedback.model.FeedbackConfigItem

interface FeedbackListener {

    fun onConfigSelected(configItem: FeedbackConfigItem, tags: Array<String>?)

    fun onSubmit()

    fun onCancel()

    fun onDismiss()

    fun onRetry()

    fun onArticleShared(article: Article, channel: String)

    fun onTimeRecorded(time: Long, reportText: String)

}
