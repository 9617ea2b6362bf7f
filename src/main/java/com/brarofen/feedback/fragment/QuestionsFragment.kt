/*
 * Shows the FAQ page, made of a loading wrapper around a child article list filled with the top
 * articles for the configured language. In onCreateView the content is wrapped in a
 * LoadWrapperLayout, and this fragment is passed in as a Reloadable. onViewCreated then styles the
 * views, logs a "/help" visit, finds the child list and starts loadData. Both lateinit fields must
 * be set before loadData runs: loadLayout in onCreateView and articleListFragment in
 * onViewCreated. reload simply reruns the same fetch.
 */
package com.brarofen.feedback.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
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

internal class QuestionsFragment : BaseFeedbackPage(), Reloadable {
    private lateinit var loadLayout: LoadWrapperLayout
    private lateinit var articleListFragment: ArticleListFragment

    /**
     * Switches the wrapper to loading first, then swaps it to content or error when the request
     * finishes. bindUntilEvent(DETACH) ends the stream when the fragment detaches, so no callback
     * runs after that. observeOn(mainThread) is needed because both callbacks touch views.
     */
    private fun loadData() {
        loadLayout.showLoading()
        // activity!! throws if the fragment is not attached when this runs.
        FeedbackManager2.getInstance(activity!!).feedbackApi
                .getTopArticles(FeedbackConfig2.language, FeedbackConfig2.getTopArticlesId())
                .compose(bindUntilEvent<TopArticlesResult>(FragmentEvent.DETACH))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ topArticles ->
                    AppLog.debug(TAG, "getTopArticles: $topArticles")
                    AppLog.debug(TAG, "articleListFragment: $articleListFragment")
                    articleListFragment.updateArticles(topArticles.articles)
                    loadLayout.showContent()
                }, { ex ->
                    AppLog.debug(TAG, "Exception: $ex")
                    loadLayout.showError()
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the framework does not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Returns early when the host has no support action bar. A host that is not an
        // AppCompatActivity makes the cast throw.
        val actionBar = (activity as AppCompatActivity).supportActionBar
                ?: return
        actionBar.setTitle(R.string.upper_case_faq)
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowTitleEnabled(true)
        actionBar.setDisplayShowCustomEnabled(false)

        // Clearing first drops any items already in the menu, so only the search menu inflated
        // below is shown.
        menu.clear()
        inflater.inflate(R.menu.actionbar_feedback_search, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val content = inflater.inflate(R.layout.fragment_feedback_questions, null, false)
        val emptyView = inflater.inflate(R.layout.feedback_no_network, null)
        loadLayout = LoadWrapperLayout.wrap(content, this, emptyView)
        loadLayout.setBackgroundColor(getBackgroundColor())
        return loadLayout
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The search item is consumed here and handed to the base page's onSubmit.
        if (item.itemId == R.id.search) {
            onSubmit()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RelativeLayout>(R.id.contentBg).setBackgroundColor(getBackgroundColor())
        requireView().findViewById<TextView>(R.id.all_articles).setTextColor(getTextColor())
        FeedbackLogger.getInstance(context!!).openUrl("/help")
        // The layout must hold an ArticleListFragment with this id; otherwise this cast throws.
        articleListFragment = childFragmentManager.findFragmentById(R.id.article_list_fragment) as ArticleListFragment
        articleListFragment.from = "top_list"
        requireView().findViewById<TextView>(R.id.all_articles).setOnClickListener { onCancel() }
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun reload() {
        loadData()
    }

    companion object {
        private const val TAG = "FeedbackHomeFragment"
    }
}
