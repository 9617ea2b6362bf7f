/*
 * Shows one help-center article and collects feedback on it. The article comes either from a
 * parcelled Article in the arguments or is fetched by id. onCreate reads the arguments, and
 * onCreateView wraps the layout in a LoadWrapperLayout. onViewCreated styles and wires the views,
 * then either renders the article at once or calls loadData, whose result returns on the main
 * thread and stops at DETACH. Rendering turns the HTML body into spans whose links report to
 * onLinkClick. The yes/no votes and the canned comment all send article?.id ?: articleId, so they
 * work whether the article was passed in or fetched.
 */
package com.brarofen.feedback.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.trello.rxlifecycle.android.FragmentEvent
import com.brarofen.feedback.FeedbackLogger
import com.brarofen.feedback.R
import com.brarofen.feedback.model.Article
import com.brarofen.feedback.model.ArticleResult
import com.brarofen.feedback.model.Comment
import com.brarofen.feedback.model.CommentResult
import com.brarofen.feedback.model.VoteResult
import com.brarofen.feedback.widget.CircleButton
import com.brarofen.feedback.widget.InterceptURLSpan
import com.brarofen.feedback.widget.LoadWrapperLayout

import app.core.AppLog
import app.core.FeedbackConfig2
import app.core.FeedbackManager2
import app.core.FragmentImageGetter
import app.core.Reloadable

import rx.android.schedulers.AndroidSchedulers

/**
 * Passes itself to LoadWrapperLayout.wrap. reload() just reruns loadData. Link clicks in the body
 * come back through onLinkClick.
 */
class ArticleFragment : BaseFeedbackPage(),
    InterceptURLSpan.LinkClickListener, Reloadable {
    private var article: Article? = null
    /**
     * When the arguments carry a parcelled article, no id key is stored, and Bundle.getLong then
     * gives 0. That 0 is never sent, because the non-null article's own id wins in every
     * article?.id ?: articleId fallback.
     */
    private var articleId = -1L
    private lateinit var loadLayout: LoadWrapperLayout
    /**
     * Source tag that is only forwarded to FeedbackLogger.openFaqDetail.
     */
    private var from: String? = null

    // Matches help-center article links and captures the article id
    private val articleUrlPattern: Regex = """helpcenter\.example\/hc\/[a-zA-Z,\-]+\/articles\/([0-9]*)""".toRegex()
    /**
     * Created in onViewCreated before showArticle can run. buildBodyText depends on it for every
     * img tag in the body.
     */
    private lateinit var imageGetter: FragmentImageGetter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)
        arguments?.let {
            articleId = it.getLong(ARTICLE_ID_ARG)
            article = it.getParcelable(ARTICLE_ARG)
            from = it.getString(FROM_ARG)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val activity = this.activity as AppCompatActivity
        // With no support action bar this returns before hiding search. onPrepareOptionsMenu still
        // hides it.
        val actionbar = activity.supportActionBar ?: return
        actionbar.setTitle(R.string.feedback_help_center_title)
        actionbar.setDisplayHomeAsUpEnabled(true)
        actionbar.setDisplayShowTitleEnabled(true)
        actionbar.setDisplayShowCustomEnabled(false)
        menu.findItem(R.id.search)?.isVisible = false
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Hides search on every menu preparation, so it stays hidden even when onCreateOptionsMenu
        // returned early.
        menu.findItem(R.id.search)?.isVisible = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_article, container, false)

        // The wrapper, not the inflated layout, becomes the fragment's root. So every later
        // requireView().findViewById searches through the wrapper into the article layout.
        loadLayout = LoadWrapperLayout.wrap(view, this, inflater.inflate(R.layout.feedback_no_network, null))

        loadLayout.setBackgroundColor(backgroundColor)

        return loadLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ScrollView>(R.id.contentBg).setBackgroundColor(backgroundColor)
        requireView().findViewById<TextView>(R.id.title).setTextColor(primaryColor)
        requireView().findViewById<TextView>(R.id.content).setTextColor(subtitleColor)
        requireView().findViewById<RadioButton>(R.id.article_comment_1).setTextColor(textColor)
        requireView().findViewById<RadioButton>(R.id.article_comment_2).setTextColor(textColor)
        requireView().findViewById<RadioButton>(R.id.article_comment_3).setTextColor(textColor)
        requireView().findViewById<RadioButton>(R.id.article_comment_4).setTextColor(textColor)

        // A transparent button drawable hides each radio circle, so the four comment choices show
        // as plain text rows.
        requireView().findViewById<RadioButton>(R.id.article_comment_1).buttonDrawable = ColorDrawable(Color.TRANSPARENT)
        requireView().findViewById<RadioButton>(R.id.article_comment_2).buttonDrawable = ColorDrawable(Color.TRANSPARENT)
        requireView().findViewById<RadioButton>(R.id.article_comment_3).buttonDrawable = ColorDrawable(Color.TRANSPARENT)
        requireView().findViewById<RadioButton>(R.id.article_comment_4).buttonDrawable = ColorDrawable(Color.TRANSPARENT)

        requireView().findViewById<TextView>(R.id.better).setTextColor(subtitleColor)
        requireView().findViewById<TextView>(R.id.thanks).setTextColor(textColor)

        requireView().findViewById<CircleButton>(R.id.yes).setColor(primaryColor)
        requireView().findViewById<CircleButton>(R.id.no).setColor(primaryColor)

        // Spans in a TextView only receive taps with LinkMovementMethod set. Without it,
        // InterceptURLSpan would never fire.
        requireView().findViewById<TextView>(R.id.content).movementMethod = LinkMovementMethod.getInstance()
        imageGetter = FragmentImageGetter(this, requireView().findViewById<TextView>(R.id.content))
        requireView().findViewById<CircleButton>(R.id.yes).setOnClickListener { onYesClick() }
        requireView().findViewById<CircleButton>(R.id.no).setOnClickListener { onNoClick() }
        requireView().findViewById<RadioGroup>(R.id.article_comment_group).setOnCheckedChangeListener { group, checkedId -> onCommentChecked(group, checkedId) }
        // article is non-null here only when newInstance got an article that had a body, or after
        // a previous successful load.
        if (article != null) {
            showArticle(article!!)
        } else {
            loadData()
        }

    }


    private fun loadData() {
        loadLayout.showLoading()
        // activity!! throws if the fragment is already detached. Binding until DETACH drops late
        // responses, and observing on the main thread is required because both handlers touch
        // views.
        FeedbackManager2.getInstance(activity!!).uploadApi.getArticle(FeedbackConfig2.language, articleId)
            .compose(bindUntilEvent(FragmentEvent.DETACH))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> handleArticleResult(result) }, { e -> handleArticleError(e) })
    }

    private fun handleArticleResult(result: ArticleResult) {
        AppLog.log(TAG, "getArticle: $result")
        // A result with no article shows the error state, which offers a reload.
        result.article?.let { showArticle(it) } ?: loadLayout.showError()
    }

    private fun handleArticleError(e: Throwable) {
        AppLog.log(TAG, "ex:$e")
        loadLayout.showError()
    }

    /**
     * Stores the article so later votes and comments use its real id. A null body leaves the
     * content text untouched. The operator_area feedback block appears only once content is shown.
     */
    private fun showArticle(article: Article) {
        this.article = article
        loadLayout.showContent()
        requireView().findViewById<TextView>(R.id.title).text = article.name
        article.body?.let {
            requireView().findViewById<TextView>(R.id.content).text = buildBodyText(it)
        }
        requireView().findViewById<FrameLayout>(R.id.operator_area).visibility = View.VISIBLE
        FeedbackLogger.getInstance(context!!).openFaqDetail(article.name, from, article.id.toString(), article.section_id.toString())
    }

    private fun buildBodyText(html: String): CharSequence {
        // Html.fromHtml calls the lambda once per img source, and each call goes through
        // getImageDrawable to imageGetter.
        val text: Spanned = Html.fromHtml(html, { image ->
            getImageDrawable(image)
        }, null)
        val spannable = SpannableStringBuilder(text)
        // Each URLSpan is swapped for an InterceptURLSpan over the same range, plus a
        // ForegroundColorSpan in primaryColor. Start and end are read before removeSpan, because a
        // removed span's start and end are no longer available. The original is removed so a tap
        // reaches only the intercepting span.
        spannable.getSpans(0, spannable.length, URLSpan::class.java)?.forEach { span ->
            val url = span.url
            val spnableString = InterceptURLSpan(url)
            spnableString.setLinkClickListener(this)
            spannable.setSpan(spnableString, spannable.getSpanStart(span),
                spannable.getSpanEnd(span), 0
            )
            spannable.setSpan(
                ForegroundColorSpan(primaryColor),
                spannable.getSpanStart(span), spannable.getSpanEnd(span), 0
            )
            spannable.removeSpan(span)
        }
        return spannable
    }

    private fun getImageDrawable(image: String): Drawable? {
        AppLog.log(TAG, "image: $image")
        return imageGetter.getDrawable(image)
    }

    /**
     * Example: a URL containing helpcenter.example/hc/en-us/articles/123 gives aid 123. That id
     * and the current article id as a string go to onTimeRecorded, and the result is true. A link
     * with no digits after articles/ matches an empty group, toLongOrNull returns null, and the
     * result is false.
     */
    private fun parseArticle(url: String): Boolean {
        val match = articleUrlPattern.find(url)
        val aid = match?.groupValues?.getOrNull(1)?.toLongOrNull()
        AppLog.log(TAG, "parseArticle $aid")
        if (aid != null) {
            onTimeRecorded(aid, (article?.id ?: articleId).toString())
            return true
        }
        return false
    }

    /**
     * The boolean from parseArticle is handed back to InterceptURLSpan.
     */
    override fun onLinkClick(widget: View, url: String): Boolean {
        return parseArticle(url)
    }

    override fun reload() {
        loadData()
    }

    /**
     * Swaps the question panel for the thanks text, then sends an up vote. The FeedbackLogger
     * event is logged immediately, whatever the network result.
     */
    private fun onYesClick() {
        requireView().findViewById<RelativeLayout>(R.id.question_panel).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.thanks).visibility = View.VISIBLE
        FeedbackManager2.getInstance(context!!).uploadApi
            .up(FeedbackConfig2.getZendeskAuth(), article?.id ?: articleId)
            .compose(bindUntilEvent(FragmentEvent.DETACH))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> logUpResult(result) }, { e -> logUpError(e) })
        FeedbackLogger.getInstance(context!!).logFaqUp(article?.name, article?.id?.toString())
    }

    /**
     * Shows the issues list instead of thanks. The follow-up comment is sent from onCommentChecked
     * when a choice is picked.
     */
    private fun onNoClick() {
        requireView().findViewById<RelativeLayout>(R.id.question_panel).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.issues).visibility = View.VISIBLE
        FeedbackManager2.getInstance(context!!).uploadApi
            .down(FeedbackConfig2.getZendeskAuth(), article?.id ?: articleId)
            .compose(bindUntilEvent(FragmentEvent.DETACH))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> logDownResult(result) }, { e -> logDownError(e) })
        FeedbackLogger.getInstance(context!!).logFaqDown(article?.name, article?.id?.toString())
    }

    /**
     * checkedId is the id of the chosen RadioButton. Its visible label is sent as the comment text
     * together with FeedbackConfig2.language.
     */
    private fun onCommentChecked(group: RadioGroup, checkedId: Int) {
        requireView().findViewById<LinearLayout>(R.id.issues).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.thanks).visibility = View.VISIBLE
        val text = group.findViewById<RadioButton>(checkedId).text.toString()
        FeedbackManager2.getInstance(context!!).uploadApi
            .comment(FeedbackConfig2.getZendeskAuth(), article?.id ?: articleId
                , Comment(text, FeedbackConfig2.language))
            .compose(bindUntilEvent(FragmentEvent.DETACH))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> logCommentResult(result) }, { e -> logCommentError(e) })
    }

    /**
     * These vote and comment handlers only log. A failed request leaves the thanks state shown to
     * the user unchanged.
     */
    private fun logUpResult(result: VoteResult) {
        AppLog.log(TAG, "up: $result")
    }

    private fun logUpError(e: Throwable) {
        AppLog.log(TAG, "ex: $e")
    }

    private fun logDownResult(result: VoteResult) {
        AppLog.log(TAG, "down: $result")
    }

    private fun logDownError(e: Throwable) {
        AppLog.log(TAG, "ex: $e")
    }

    private fun logCommentResult(result: CommentResult) {
        AppLog.log(TAG, "comment: $result")
    }

    private fun logCommentError(e: Throwable) {
        AppLog.log(TAG, "ex: $e")
    }

    companion object {
        private const val TAG = "ArticleFragment"
        private const val ARTICLE_ID_ARG = "arg.article_id"
        private const val ARTICLE_ARG = "arg.article"
        private const val FROM_ARG = "arg.from"

        /**
         * The article is parcelled only when it has a body. For example, a list item without a
         * body stores just its id, so the fragment fetches the full article through loadData.
         */
        fun newInstance(article: Article, from: String): ArticleFragment =
            ArticleFragment().apply {
                arguments = Bundle().apply {
                    if (article.body != null) {
                        putParcelable(ARTICLE_ARG, article)
                    } else {
                        putLong(ARTICLE_ID_ARG, article.id)
                    }
                    putString(FROM_ARG, from)
                }
            }

        /**
         * Only an id is stored, so this instance always starts with loadData.
         */
        fun newInstance(id: Long, from: String): ArticleFragment {
            return ArticleFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARTICLE_ID_ARG, id)
                    putString(FROM_ARG, from)
                }
            }
        }
    }
}
