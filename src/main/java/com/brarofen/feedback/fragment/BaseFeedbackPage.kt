/*
 * Base fragment that passes each FeedbackListener callback and each Bounds3 colour or theme query
 * on to the host activity. Callbacks are silently dropped when the activity is missing or is not a
 * FeedbackListener. The getters instead assert with !!, so they throw in that case. Subclasses
 * such as ArticleListFragment reach the activity through these methods.
 */
package com.brarofen.feedback.fragment

import android.os.Bundle
import android.view.View
import app.core.Bounds3
import app.core.FeedbackListener
import com.trello.rxlifecycle.components.RxFragment
import com.brarofen.feedback.model.Article
import com.brarofen.feedback.model.FeedbackConfigItem

open class BaseFeedbackPage : RxFragment(), FeedbackListener, Bounds3 {
    override fun
            /**
             * Safe cast plus safe call: with no activity, or one that is not a FeedbackListener,
             * this and each callback below is a no-op.
             */
            onConfigSelected(configItem: FeedbackConfigItem, tags: Array<String>?) {
        (activity as? FeedbackListener)?.onConfigSelected(configItem, tags)
    }

    override fun onSubmit() {
        (activity as? FeedbackListener)?.onSubmit()
    }

    override fun onCancel() {
        (activity as? FeedbackListener)?.onCancel()
    }

    override fun onDismiss() {
        (activity as? FeedbackListener)?.onDismiss()
    }

    override fun onRetry() {
        (activity as? FeedbackListener)?.onRetry()
    }

    override fun onArticleShared(article: Article, from: String) {
        (activity as? FeedbackListener)?.onArticleShared(article, from)
    }

    override fun onTimeRecorded(startTime: Long, from: String) {
        (activity as? FeedbackListener)?.onTimeRecorded(startTime, from)
    }

    /**
     * Throws NullPointerException when detached or when the activity is not a Bounds3; each getter
     * below behaves the same way.
     */
    override fun getBackgroundColor(): Int = (activity as? Bounds3)?.backgroundColor!!

    override fun getPrimaryColor(): Int = (activity as? Bounds3)?.primaryColor!!



    override fun getTextColor(): Int = (activity as? Bounds3)?.textColor!!

    override fun getTitleColor(): Int = (activity as? Bounds3)?.titleColor!!

    override fun getSubtitleColor(): Int = (activity as? Bounds3)?.subtitleColor!!

    override fun getSecondaryBackgroundColor(): Int = (activity as? Bounds3)?.secondaryBackgroundColor!!

    override fun getThemeResId(): Int = (activity as? Bounds3)?.themeResId!!



    /**
     * A clickable root consumes touches on empty areas of the page, so they do not reach views
     * beneath this fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // swallow
        view.isClickable = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
