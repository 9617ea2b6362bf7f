/*
 * Shows a feedback home page that loads the top help articles and hands them to an embedded
 * ArticleListFragment. The root view is a LoadWrapperLayout that switches between loading, content
 * and error states around one network call. The call runs from onViewCreated, and again through
 * reload() from the Reloadable interface. Its result comes back on the main thread. Success pushes
 * the articles into the child fragment and shows the content, while failure shows the error state.
 * The search action and the two buttons only forward to handlers inherited from BaseFeedbackPage.
 */
package com.brarofen.feedback.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.trello.rxlifecycle.android.FragmentEvent
import com.brarofen.feedback.FeedbackLogger
import com.brarofen.feedback.R
import com.brarofen.feedback.model.TopArticlesResult
import com.brarofen.feedback.widget.LoadWrapperLayout

import app.core.AppLog
import app.core.FeedbackConfig2
import app.core.FeedbackManager2
import app.core.Reloadable

import rx.android.schedulers.AndroidSchedulers

/**
 * Implements Reloadable so the wrapper layout, which receives this fragment in onCreateView, has a
 * page it can ask to load again.
 */
class FeedbackHomeFragmentOld: BaseFeedbackPage(), Reloadable {
    private lateinit var loadLayout: LoadWrapperLayout
    private lateinit var articleListFragment: ArticleListFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the fragment's onCreateOptionsMenu is never called, and the search
        // action would not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val activity = activity as AppCompatActivity
        // With no support action bar, the method returns early and the search menu is never
        // inflated. The cast above throws if the host is not an AppCompatActivity.
        val actionBar = activity.supportActionBar ?: return

        actionBar.setTitle(R.string.feedback_home_title_old)
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowTitleEnabled(true)
        actionBar.setDisplayShowCustomEnabled(false)
        inflater.inflate(R.menu.actionbar_feedback_search, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.search) {
            onSubmit()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_feedback_home_old, null, false)
        val noNetwork = inflater.inflate(R.layout.feedback_no_network, null)
        // Wraps the inflated page together with a no-network view, and passes this fragment along
        // as the Reloadable to retry with.
        loadLayout = LoadWrapperLayout.wrap(view, this@FeedbackHomeFragmentOld, noNetwork)
        loadLayout!!.setBackgroundColor(backgroundColor)
        return loadLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RelativeLayout>(R.id.contentBg).setBackgroundColor(backgroundColor)

        requireView().findViewById<Button>(R.id.feedback).setBackgroundColor(primaryColor)

        requireView().findViewById<TextView>(R.id.all_articles).setTextColor(primaryColor)

        FeedbackLogger.getInstance(context!!).openUrl("/help")

        // The child fragment is declared in the layout, so it exists once the view is inflated.
        // Its from value records that these articles come from the top list.
        articleListFragment = childFragmentManager.findFragmentById(R.id.article_list_fragment) as ArticleListFragment
        articleListFragment.from = "top_list"

        requireView().findViewById<TextView>(R.id.all_articles).setOnClickListener { view -> onAllArticlesClicked(view) }
        requireView().findViewById<Button>(R.id.feedback).setOnClickListener { view -> onFeedbackClicked(view) }

        // Runs last, so loadLayout and articleListFragment are both set before any result can
        // reach the handlers.
        loadData()
    }

    private fun loadData() {
        loadLayout?.showLoading()
        // The subscription ends at DESTROY_VIEW, so no handler touches views after they are gone.
        // It is observed on the main thread because both handlers update the UI.
        FeedbackManager2.getInstance(activity!!).feedbackApi
                .getTopArticles(FeedbackConfig2.language, FeedbackConfig2.getTopArticlesId())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.handleTopArticles(it) }, { this.handleTopArticlesError(it) })
    }

    private fun handleTopArticles(result: TopArticlesResult) {
        AppLog.log(TAG, "getTopArticles: $result")

        AppLog.log(TAG, "articleListFragment: $articleListFragment")

        // Replaces the list shown by the child fragment, then switches the wrapper from loading to
        // content.
        articleListFragment.updateArticles(result.articles)

        loadLayout?.showContent()
    }

    private fun handleTopArticlesError(e: Throwable) {
        AppLog.log(TAG, "Exception: $e")
        loadLayout?.showError()
    }

    private fun onAllArticlesClicked(view: View) {
        // The All articles link forwards to the inherited onCancel.
        onCancel()
    }

    private fun onFeedbackClicked(view: View) {
        // The feedback button forwards to the inherited onRetry.
        onRetry()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs the same loading path again, which starts by showing the loading state.
     */
    override fun reload() {
        loadData()
    }

    companion object {

        private val TAG = "FeedbackHomeFragment"
    }
}
