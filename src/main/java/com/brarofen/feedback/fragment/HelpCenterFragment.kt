/*
 * Shows the help center as an expandable list in which each group is a section and each child is
 * one of its articles. On view creation the fragment logs the "/faq" path, attaches a
 * SectionAdapter and requests all articles. The request is tied to the fragment's lifecycle and
 * observed on the main thread. Only the sections of the first returned category are handed to the
 * adapter, and the LoadWrapperLayout then switches to content or error. Tapping an article passes
 * it to the inherited onArticleShared with the source "all_list". reload() repeats the same
 * request.
 */
package com.brarofen.feedback.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.trello.rxlifecycle.android.FragmentEvent
import com.brarofen.feedback.FeedbackLogger
import com.brarofen.feedback.R
import com.brarofen.feedback.model.AllArticlesResult
import com.brarofen.feedback.model.Article
import com.brarofen.feedback.model.Section
import com.brarofen.feedback.widget.LoadWrapperLayout

import app.core.AppLog
import app.core.Bounds3
import app.core.FeedbackConfig2
import app.core.FeedbackManager2
import app.core.ItemViewHolder
import app.core.Reloadable
import app.core.TitleViewHolder

import rx.android.schedulers.AndroidSchedulers

class HelpCenterFragment : BaseFeedbackPage(), ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, Reloadable {
    private val TAG = "HelpCenterFragment"
    private lateinit var loadLayout: LoadWrapperLayout
    /**
     * Created in onViewCreated, before loadData runs, so the result handler always finds it set.
     */
    private lateinit var adapter: SectionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val activity = activity as AppCompatActivity
        val actionBar = activity.supportActionBar ?: return
        actionBar.setTitle(R.string.feedback_help_center_title)
        actionBar.setDisplayHomeAsUpEnabled(true)
        // findItem returns null when no search item has been inflated into this menu, and the safe
        // call then does nothing.
        menu.findItem(R.id.search)?.isVisible = false
    }

    /**
     * The search item is hidden again here because this runs before each display of the menu. It
     * stays hidden even if another menu contributor makes it visible after onCreateOptionsMenu.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.search)?.isVisible = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_expandable_list, container, false)
        val noNetwork = inflater.inflate(R.layout.feedback_no_network, null)
        // Passes this fragment as the Reloadable next to the no-network view, so the wrapper can
        // trigger reload().
        loadLayout = LoadWrapperLayout.wrap(view, this@HelpCenterFragment, noNetwork)
        loadLayout!!.setBackgroundColor(backgroundColor)
        return loadLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LinearLayout>(R.id.contentBg).setBackgroundColor(backgroundColor)
        FeedbackLogger.getInstance(context!!).openUrl("/faq")

        requireView().findViewById<TextView>(R.id.title).setText(R.string.feedback_all_questions)

        adapter = SectionAdapter()
        requireView().findViewById<ExpandableListView>(R.id.list).setAdapter(adapter)
        requireView().findViewById<ExpandableListView>(R.id.list).setOnChildClickListener(this)
        requireView().findViewById<ExpandableListView>(R.id.list).setOnGroupClickListener(this)

        loadData()
    }

    private fun loadData() {
        // The subscription lasts until DETACH. Both handlers run on the main thread because they
        // update the adapter and the wrapper.
        loadLayout!!.showLoading()
        FeedbackManager2.getInstance(context!!).feedbackApi
                .getAllArticles(FeedbackConfig2.language, FeedbackConfig2.getAllArticlesId())
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.handleAllArticles(it) }, { this.handleAllArticlesError(it) })
    }

    private fun handleAllArticles(result: AllArticlesResult) {
        val categories = result.categories
        // A null or empty category list leaves the adapter as it was, but the content state is
        // still shown. Any categories after the first are ignored.
        if (categories != null && !categories.isEmpty()) {
            adapter?.setSections(categories[0].sections)
        }

        loadLayout?.showContent()
    }

    private fun handleAllArticlesError(e: Throwable) {
        AppLog.log(TAG, e.toString())
        loadLayout?.showError()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onGroupClick(parent: ExpandableListView, v: View, groupPosition: Int, id: Long): Boolean {
        // Returning false lets the list handle the tap with its default expand and collapse.
        return false
    }

    override fun onChildClick(parent: ExpandableListView, v: View, groupPosition: Int, childPosition: Int, id: Long): Boolean {
        // Child positions come from the adapter, so the article is looked up there. Returning
        // false leaves any default handling in place.
        val article = adapter.getChild(groupPosition, childPosition) as Article
        onArticleShared(article, "all_list")
        return false
    }

    override fun reload() {
        loadData()
    }

    private inner class SectionAdapter : BaseExpandableListAdapter() {

        /**
         * Null until the first successful load. Every count below then reports 0, so the list
         * draws empty.
         */
        private var sections: List<Section>? = null

        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return childPosition.toLong()
        }

        override fun getChildrenCount(groupPosition: Int): Int {
            // getOrNull returns 0 children for a group position outside the list instead of
            // throwing.
            val section = sections?.getOrNull(groupPosition) ?: return 0
            return section.articles?.size ?: 0
        }

        override fun getChild(groupPosition: Int, childPosition: Int): Article? {
            val section = sections?.getOrNull(groupPosition) ?: return null
            return section.articles?.get(childPosition)
        }

        override fun getGroupCount(): Int {
            return sections?.size ?: 0
        }

        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        override fun getGroup(groupPosition: Int): Section? {
            return sections?.getOrNull(groupPosition)
        }

        override fun hasStableIds(): Boolean {
            // Ids are plain positions, which change whenever setSections swaps the list, so they
            // are not reported as stable.
            return false
        }

        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val holder: TitleViewHolder
            // Each row view is inflated once and keeps its holder in tag, so a recycled view skips
            // inflating and only has its text updated.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_feedback_child, null, false)
                holder = TitleViewHolder(convertView)
                convertView!!.tag = holder
                // Requires the hosting context to be a Bounds3, because the !! throws if it is
                // not. The colour and background are set only at creation since they are the same
                // for every row.
                holder.title.setTextColor((context as? Bounds3)?.textColor!!)
                convertView.setBackgroundColor(secondaryBackgroundColor)
            } else {
                holder = convertView.tag as TitleViewHolder
            }

            val article = getChild(groupPosition, childPosition)
            if (article != null) {
                holder.title.text = article.name
            }
            return convertView
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }

        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val holder: ItemViewHolder
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_feedback, null, false)
                holder = ItemViewHolder(convertView)
                // Section rows show no image, only a title and an arrow.
                holder.image.visibility = View.GONE
                holder.title.setTextColor((context as? Bounds3)?.textColor!!)
                convertView!!.tag = holder
            } else {
                holder = convertView.tag as ItemViewHolder
            }
            val section = getGroup(groupPosition)
            if (section != null) {
                holder.title.text = section.name
                holder.arrow.visibility = View.VISIBLE
                // The arrow points up for an expanded section and down for a collapsed one, so it
                // follows the state the list passes in.
                holder.arrow.setImageResource(if (isExpanded) R.drawable.ic_help_arrow_drop_up else R.drawable.ic_help_arrow_drop_down)
            }
            return convertView!!
        }

        /**
         * Replaces the whole section list. notifyDataSetChanged makes the list query the counts
         * again and redraw.
         */
        fun setSections(value: List<Section>?) {
            sections = value
            notifyDataSetChanged()
        }
    }

    companion object {
    }
}
