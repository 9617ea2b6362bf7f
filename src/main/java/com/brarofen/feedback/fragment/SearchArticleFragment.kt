/*
 * Runs the FAQ search page. Its search box is placed in the action bar's custom view, and matching
 * articles are shown in a child article list. An editor action, the menu's search item and reload
 * all go through performSearch. performSearch checks the query, hides the keyboard, cancels any
 * earlier request and fetches page 1 in FeedbackConfig2.searchLanguage. Results fill the list and
 * decide whether the empty-info text shows. The search view, edit text and clear button are
 * created lazily in onCreateOptionsMenu, so afterTextChanged and performSearch depend on that menu
 * pass having run.
 */
package com.brarofen.feedback.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.trello.rxlifecycle.android.FragmentEvent
import com.brarofen.feedback.FeedbackLogger
import com.brarofen.feedback.R
import com.brarofen.feedback.model.SearchArticlesResult
import com.brarofen.feedback.widget.LoadWrapperLayout
import com.brarofen.feedback.widget.SearchEditView
import app.core.AppLog
import app.core.FeedbackConfig2
import app.core.FeedbackManager2
import app.core.KeyboardUtils
import app.core.Reloadable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

internal class SearchArticleFragment : BaseFeedbackPage(), Reloadable, TextWatcher {
    private lateinit var articleListFragment: ArticleListFragment
    /**
     * Stays null until createSearchView runs, which is why every use is a null-safe call.
     */
    private var searchEditText: EditText? = null
    private var searchView: View? = null
    private lateinit var clearButton: View
    private lateinit var loadLayout: LoadWrapperLayout
    /**
     * Holds the current search request so a new search can cancel it.
     */
    private var searchSubscription: Subscription? = null

    // Builds the search box shown as the action bar's custom view.
    private fun createSearchView(): View {
        val searchView = SearchEditView(context)
        searchEditText = searchView.findViewById(R.id.search_box_edit)
        clearButton = searchView.findViewById(R.id.search_box_close)
        // Clearing the text also fires afterTextChanged, which hides this button. The list is
        // emptied with null and the empty-info text is hidden.
        clearButton.setOnClickListener {
            searchEditText?.setText("")
            articleListFragment.updateArticles(null)
            updateEmptyState(false)
        }
        // The listener ignores the action id, so any editor action starts a search and is marked
        // as handled.
        searchEditText?.setOnEditorActionListener { _, _, _ ->
            performSearch()
            true
        }
        searchEditText?.addTextChangedListener(this)
        return searchView
    }

    /**
     * A null argument counts as "show". Examples: an empty result list gives true, so the text is
     * VISIBLE; a non-empty list gives false, so it is GONE; a null results field gives null, so it
     * is VISIBLE. view!! throws if the view is gone.
     */
    private fun updateEmptyState(show: Boolean?) {
        val emptyInfo = view!!.findViewById<TextView>(R.id.empty_info)
        emptyInfo.visibility = if (show == null || show) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        AppLog.debug(TAG, "onCreateOptionsMenu $this $searchView")
        super.onCreateOptionsMenu(menu, inflater)
        // The search view is built once and reused whenever the menu is recreated, so typed text
        // survives.
        if (searchView == null) {
            searchView = createSearchView()
        }
        // The keyboard opens only while the box is empty, for example on first entry but not when
        // returning with a query.
        if (searchEditText?.text?.toString().isNullOrEmpty()) {
            KeyboardUtils.showKeyboard(searchEditText)
        }

        val actionBar = (activity as AppCompatActivity).supportActionBar
                ?: return
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.setCustomView(searchView, ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val content = inflater.inflate(R.layout.fragment_search_articles, container, false)
        val emptyView = inflater.inflate(R.layout.feedback_no_network, null)
        loadLayout = LoadWrapperLayout.wrap(content, this, emptyView)
        loadLayout.setBackgroundColor(getBackgroundColor())
        return loadLayout
    }

    override fun onDetach() {
        super.onDetach()
        // Hides the keyboard on detach so it does not stay open after the page is gone.
        if (null != searchEditText) {
            KeyboardUtils.hideKeyboard(searchEditText)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.search) {
            performSearch()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        AppLog.debug(TAG, "onPrepareOptionsMenu $this")
        val search = menu.findItem(R.id.search)
        // A click listener that returns true stops the item's default handling, so
        // onOptionsItemSelected is a fallback path to the same search.
        search?.setOnMenuItemClickListener {
            performSearch()
            true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<FrameLayout>(R.id.contentBg).setBackgroundColor(getBackgroundColor())
        articleListFragment = childFragmentManager.findFragmentById(R.id.article_list_fragment) as ArticleListFragment
        articleListFragment.from = "search_list"

        // Content is shown at once because no request has been made yet.
        loadLayout.showContent()
        FeedbackLogger.getInstance(context!!).openUrl("/faq/search")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun reload() {
        performSearch()
    }

    override fun afterTextChanged(s: Editable?) {
        // The clear button is visible only while the box holds at least one character.
        clearButton.visibility = if (s != null && s.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    private fun performSearch() {
        val query = searchEditText?.text?.toString()
        // A blank query such as "   " only shows a toast and sends no request.
        if (query.isNullOrBlank()) {
            Toast.makeText(context, R.string.app_search_no_input, Toast.LENGTH_LONG).show()
            return
        }
        KeyboardUtils.hideKeyboard(searchEditText)
        loadLayout.showLoading()
        // Cancelling the previous request keeps a slower earlier response from overwriting newer
        // results.
        searchSubscription?.unsubscribe()
        searchSubscription = FeedbackManager2.getInstance(context!!).feedbackApi
                .searchArticles(query, FeedbackConfig2.searchLanguage, 1)
                .compose(bindUntilEvent<SearchArticlesResult>(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    AppLog.debug(TAG, "result: $result")
                    articleListFragment.updateArticles(result.results)
                    updateEmptyState(result.results?.isEmpty())
                    loadLayout.showContent()
                }, { ex ->
                    AppLog.debug(TAG, "ex: $ex")
                    loadLayout.showError()
                })
    }

    companion object {
        private const val TAG = "SearchArticleFragment"
    }
}
