/*
 * Shows a vertical list of article names and reports a tapped article, together with `from`,
 * through onArticleShared, which the base page hands to the host activity. onViewCreated creates
 * the adapter and attaches it with a linear layout, and updateArticles swaps the adapter's whole
 * list. Both `from` and the adapter are lateinit, so `from` must be set before a row is tapped and
 * updateArticles must come after onViewCreated.
 */
package com.brarofen.feedback.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.Bounds3
import app.core.KeyboardUtils
import com.brarofen.feedback.R
import com.brarofen.feedback.model.Article

class ArticleListFragment : BaseFeedbackPage() {

    companion object {
        private val TAG = "ArticleListFragment"
    }


    /**
     * Passed unchanged with each tapped article; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var from: String

    inner class ListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var itemData: Article? = null

        var title: TextView = itemView.findViewById(R.id.title)
        init {
            // The fragment's context must implement Bounds3; otherwise the safe cast yields null
            // and !! throws.
            title.setTextColor((context as? Bounds3)?.textColor!!)
            itemView.setOnClickListener {
                // itemData stays null until the row is bound, so a tap before binding does
                // nothing; `it` below is the clicked view.
                itemData?.let {article ->
                    KeyboardUtils.hideKeyboard(it)
                    onArticleShared(article, from)
                }

            }
        }
    }

    inner class ArticlesAdapter : RecyclerView.Adapter<ListViewHolder>() {
        private var articles: List<Article>? = null

        override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
            // A null list or an out-of-range position binds nothing, leaving the holder's earlier
            // title and itemData in place.
            articles?.getOrNull(position)?.let { article ->
                holder.title.text = article.name
                holder.itemData = article
            }
        }

        override fun getItemCount(): Int {
            // A null list counts as empty.
            return articles?.size ?: 0
        }

        override fun getItemId(position: Int): Long {
            // Ids follow position, so the same article gets a new id whenever earlier items are
            // added or removed.
            return position.toLong()
        }

        fun setArticles(value: List<Article>?) {
            articles = value
            // Rebinds every row, with no diffing between old and new lists.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
            return ListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feedback, parent, false))
        }
    }

    private lateinit var adapter: ArticlesAdapter


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_article_list, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ArticlesAdapter()
        view.findViewById<RecyclerView>(R.id.article_list).let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(context)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Throws if called before onViewCreated has created the adapter.
     */
    fun updateArticles(articles: List<Article>?) {
        adapter.setArticles(articles)
    }
}
