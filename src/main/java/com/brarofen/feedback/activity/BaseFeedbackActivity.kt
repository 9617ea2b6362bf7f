/*
 * Hosts the feedback flow as a stack of pages inside one fragment container. On first creation it
 * shows a home page. Each listener callback then adds another page on top with a back-stack entry,
 * so back presses remove pages one at a time. Back handling first offers the event to the top
 * page, then hides the keyboard and falls back to the default behavior. Subclasses can supply
 * arguments for the home and form pages and change which page appears first.
 */
package com.brarofen.feedback.activity

import android.os.Bundle
import android.view.MenuItem
import app.core.ActionCallback
import app.core.BackPressHandler
import app.core.Bounds3
import app.core.FeedbackConfig2 as FeedbackConfig
import app.core.FeedbackListener
import app.core.KeyboardUtils
import com.music.player.base.componnent.DyAppCompatActivity
import com.brarofen.feedback.R
import com.brarofen.feedback.fragment.ArticleFragment
import com.brarofen.feedback.fragment.BaseFeedbackPage
import com.brarofen.feedback.fragment.ConfigListFragment
import com.brarofen.feedback.fragment.FeedbackHomeFragment
import com.brarofen.feedback.fragment.FeedbackHomeFragmentOld
import com.brarofen.feedback.fragment.FormFragment
import com.brarofen.feedback.fragment.HelpCenterFragment
import com.brarofen.feedback.fragment.QuestionsFragment
import com.brarofen.feedback.fragment.SearchArticleFragment
import com.brarofen.feedback.model.Article
import com.brarofen.feedback.model.FeedbackConfigItem

abstract class BaseFeedbackActivity : DyAppCompatActivity(),
    FeedbackListener, ActionCallback, Bounds3 {

    companion object

    /**
     * Arguments forwarded to the new-style home page and to every form page; null by default.
     */
    protected open fun getInitialArguments(): Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the existing pages, so adding the initial
        // page again would stack a duplicate.
        if (savedInstanceState == null) {
            showInitialPage()
        }
    }

    /** 初始显示页面*/
    protected open fun showInitialPage() {
        showHome()
    }

    /**
     * add, not replace, leaves earlier pages in the container beneath the new one. A page added
     * without a back-stack entry cannot be removed by back.
     */
    private fun showPage(page: BaseFeedbackPage, addToBackStack: Boolean = true) {
        val transaction = supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container_id, page)
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }

    /**
     * If the current page consumes back, nothing else happens. Otherwise the default handling pops
     * the back stack, or finishes the activity when only the home page, added without an entry, is
     * left.
     */
    override fun onBackPressed() {
        if (dispatchBackToFragment()) {
            return
        }
        KeyboardUtils.hideKeyboard(currentFocus)
        super.onBackPressed()
    }

    protected open fun dispatchBackToFragment(): Boolean {
        // findFragmentById returns the most recently added fragment in the container, which is the
        // top page.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container_id)
        return currentFragment is BackPressHandler && currentFragment.onBackPressed()
    }

    open fun openForm(
        configItem: FeedbackConfigItem,
        tags: Array<String>?,
        addToBackStack: Boolean
    ) {
        // A config item without an id opens nothing.
        configItem.id?.let { configId ->
            val fragment = FormFragment.newInstance(
                configId,
                tags,
                getInitialArguments()
            )
            // The activity itself is passed to the form as its loading dialog.
            fragment.setLoadingDialog(this)
            showPage(fragment, addToBackStack)
        }
    }

    open fun showHome() {
        // Only the new home receives the activity as guideDialog and the initial arguments; the
        // old home is created without them.
        val fragment: BaseFeedbackPage = if (FeedbackConfig.isNewHome()) {
            val initialArguments = getInitialArguments()
            FeedbackHomeFragment().apply {
                guideDialog = this@BaseFeedbackActivity
                arguments = initialArguments
            }
        } else {
            FeedbackHomeFragmentOld()
        }
        // Added without a back-stack entry, so the home page stays at the bottom of the stack.
        showPage(fragment, addToBackStack = false)
    }

    /**
     * Selecting a config always pushes the form, so back returns to the previous page.
     */
    override fun onConfigSelected(configItem: FeedbackConfigItem, tags: Array<String>?) {
        openForm(configItem, tags, true)
    }

    override fun onSubmit() {
        showPage(SearchArticleFragment())
    }

    override fun onCancel() {
        showPage(HelpCenterFragment())
    }

    override fun onDismiss() {
        showPage(QuestionsFragment())
    }

    override fun onRetry() {
        showPage(ConfigListFragment())
    }

    override fun onArticleShared(article: Article, from: String) {
        showPage(ArticleFragment.newInstance(article, from))
    }

    override fun onTimeRecorded(time: Long, from: String) {
        showPage(ArticleFragment.newInstance(time, from))
    }

    /**
     * The toolbar up arrow takes the same path as the system back button, including the page's own
     * handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
