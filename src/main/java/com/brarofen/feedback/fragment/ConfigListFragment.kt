/*
 * Shows feedback configuration as a two-level expandable list and sends the user's choice to
 * onConfigSelected. The view is wrapped in a LoadWrapperLayout whose error state can call
 * reload(), which reruns loadData. loadData fetches the config, watches it on the main thread
 * until the fragment detaches, and then hands the result to the adapter or shows the error view.
 * Group and child clicks build a tag array from the non-empty tags of the chosen group and child
 * before they select an item.
 */
package com.brarofen.feedback.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import androidx.appcompat.app.AppCompatActivity
import com.trello.rxlifecycle.android.FragmentEvent
import com.brarofen.feedback.FeedbackLogger
import com.brarofen.feedback.R
import com.brarofen.feedback.model.FeedbackConfig
import com.brarofen.feedback.model.FeedbackConfigItem
import com.brarofen.feedback.widget.LoadWrapperLayout
import app.core.AppLog
import app.core.Bounds3
import app.core.FeedbackManager2
import app.core.ItemViewHolder
import app.core.Reloadable
import app.core.TitleViewHolder
import rx.android.schedulers.AndroidSchedulers

/**
 * Acts as its own list click listener and as the Reloadable passed to the load wrapper, so the
 * wrapper's retry ends up in loadData.
 */
class ConfigListFragment : BaseFeedbackPage(), ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, Reloadable {

    private lateinit var loadLayout: LoadWrapperLayout
    /**
     * These getters call requireView on each access, so they work only while the view exists, from
     * onViewCreated until onDestroyView.
     */
    private val contentBg: View get() = requireView().findViewById(R.id.contentBg)
    private val title: android.widget.TextView get() = requireView().findViewById(R.id.title)
    private val list: ExpandableListView get() = requireView().findViewById(R.id.list)
    private lateinit var adapter: ConfigAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment would not receive the onCreateOptionsMenu and
        // onPrepareOptionsMenu calls.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // With no support action bar this returns before it hides search, and onPrepareOptionsMenu
        // still hides it later.
        val ab = (activity as AppCompatActivity).supportActionBar ?: return
        ab.setTitle(R.string.feedback_home_title_old)
        ab.setDisplayHomeAsUpEnabled(true)

        menu.findItem(R.id.search)?.apply {
            this.isVisible = false
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Hides search again each time the menu is prepared, so a later menu rebuild cannot show
        // it.
        menu.findItem(R.id.search)?.apply {
            this.isVisible = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated list layout is the content, and the no-network layout becomes the error
        // view shown by showError.
        loadLayout = LoadWrapperLayout.wrap(
                inflater.inflate(R.layout.fragment_expandable_list, container, false), this,
                inflater.inflate(R.layout.feedback_no_network, null)
        )
        loadLayout.setBackgroundColor(getBackgroundColor())
        return loadLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        contentBg.setBackgroundColor(getBackgroundColor())
        // Logs this page's path through FeedbackLogger, using the non-null context present while
        // the view is created.
        FeedbackLogger.getInstance(context!!).openUrl("/feedback")
        title.visibility = View.GONE

        adapter = ConfigAdapter()
        list.setAdapter(adapter)
        list.setOnChildClickListener(this)
        list.setOnGroupClickListener(this)

        // The adapter is set before loading, so onConfigLoaded can call updateData on it.
        loadData()
    }

    override fun reload() {
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each call shows the loading state again. The request is dropped at DETACH, so a late result
     * does not reach a detached fragment.
     */
    private fun loadData() {
        loadLayout.showLoading()
        FeedbackManager2.getInstance(context!!).configApi.getAllFeedbackConfig()
                .compose(bindUntilEvent<FeedbackConfig>(FragmentEvent.DETACH))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onConfigLoaded(this, it) }, { onConfigLoadFailed(this, it) })
    }

    /**
     * Tags go group first, then child, and only non-empty ones are kept. For example, group tag
     * "a" with an empty child tag gives ["a"]. Returning false leaves the click to the list's
     * default handling.
     */
    override fun onChildClick(parent: ExpandableListView, v: View, groupPosition: Int, childPosition: Int, id: Long): Boolean {
        val item = adapter.getChild(groupPosition, childPosition)
        val group = adapter.getGroup(groupPosition)
        val params = ArrayList<String>()
        if (group?.tag != null && group.tag.length > 0) {
            params.add(group.tag)
        }
        if (item?.tag != null && item.tag.length > 0) {
            params.add(item.tag)
        }
        if (item != null && group != null) {
            onConfigSelected(item, params.toTypedArray())
        }
        return false
    }

    override fun onGroupClick(parent: ExpandableListView, v: View, groupPosition: Int, id: Long): Boolean {
        val group = adapter.getGroup(groupPosition)
        val params = ArrayList<String>()

        if (group?.tag != null && group.tag.length > 0) {
            params.add(group.tag)
        }

        // A group without sub items is selected directly instead of expanding
        if (group != null && (group.subItems == null || group.subItems!!.isEmpty())) {
            onConfigSelected(group, params.toTypedArray())
            return true
        }
        return false
    }

    /**
     * Holds the loaded config. Every lookup is null-safe and uses getOrNull, so before loading, or
     * at a position out of range, the counts are 0 and the items are null.
     */
    private inner class ConfigAdapter : BaseExpandableListAdapter() {

        private var config: FeedbackConfig? = null

        override fun getGroupCount(): Int {
            return config?.config?.size ?: 0
        }

        override fun getChildrenCount(groupPosition: Int): Int {
            return config?.config?.getOrNull(groupPosition)?.subItems?.size ?: 0
        }

        override fun getGroup(groupPosition: Int): FeedbackConfigItem? {
            return config?.config?.getOrNull(groupPosition)
        }

        override fun getChild(groupPosition: Int, childPosition: Int): FeedbackConfigItem? {
            return config?.config?.getOrNull(groupPosition)?.subItems?.getOrNull(childPosition)
        }

        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        /**
         * Child ids are just childPosition, so the same ids repeat in every group. This is why
         * hasStableIds returns false.
         */
        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return childPosition.toLong()
        }

        override fun hasStableIds(): Boolean {
            return false
        }

        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
            val layout: View
            val holder: ItemViewHolder
            // Views are inflated only when convertView is null. The holder is stored in the view
            // tag, so a recycled view reuses it.
            if (convertView == null) {
                val inflater = LayoutInflater.from(activity)
                layout = inflater.inflate(R.layout.item_feedback, null, false)
                holder = ItemViewHolder(layout)

                // The host context must implement Bounds3, because the !! below throws if the cast
                // yields null.
                val baseColor = this@ConfigListFragment.context as? Bounds3

                holder.title.setTextColor(
                        (baseColor?.getTextColor()!!))

                layout.tag = holder
            } else {
                layout = convertView
                holder = layout.tag as ItemViewHolder
            }
            val group = getGroup(groupPosition)
            if (group != null) {
                holder.title.setText(group.title)
                holder.arrow.visibility = View.VISIBLE
                // The arrow points up when the group is expanded and down when it is collapsed.
                holder.arrow.setImageResource(if (isExpanded) R.drawable.ic_help_arrow_drop_up
                else R.drawable.ic_help_arrow_drop_down)
            }
            return layout
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }

        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
            val layout: View
            val holder: TitleViewHolder
            if (convertView == null) {
                val inflater = LayoutInflater.from(activity)
                layout = inflater.inflate(R.layout.item_feedback_child, null, false)
                holder = TitleViewHolder(layout)

                val baseColor = this@ConfigListFragment.context as? Bounds3

                holder.title.setTextColor(
                        (baseColor?.getTextColor()!!))
                // The secondary background is set only when the view is inflated. Recycled child
                // views keep it from then on.
                layout.setBackgroundColor(getSecondaryBackgroundColor())

                layout.tag = holder
            } else {
                layout = convertView
                holder = layout.tag as TitleViewHolder
            }
            val item = getChild(groupPosition, childPosition)
            if (item != null) {
                holder.title.setText(item.title)
            }
            return layout
        }

        fun updateData(data: FeedbackConfig) {
            this.config = data
            // Replaces the whole config and redraws the list. Expanded state is tracked by
            // position, not by item.
            notifyDataSetChanged()
        }
    }


    companion object {

        /**
         * These take the fragment as an argument because they live in the companion. They run on
         * the main thread because of observeOn.
         */
        private fun onConfigLoaded(fragment: ConfigListFragment, config: FeedbackConfig) {
            fragment.adapter.updateData(config)
            fragment.loadLayout.showContent()
        }

        private fun onConfigLoadFailed(fragment: ConfigListFragment, e: Throwable) {
            AppLog.logError("ConfigListFragment", e.toString())
            // Logs the error and switches the wrapper to the error view, from which reload can
            // retry.
            fragment.loadLayout.showError()
        }
    }
}
