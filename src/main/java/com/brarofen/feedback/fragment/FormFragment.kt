/*
 * Shows a feedback form for one config item, lets the user attach image or video files, and posts
 * the result as a support ticket. The config item is loaded by id inside a loading wrapper, and
 * its issues drive which fields, labels and checks the form shows. Each picked file is uploaded
 * first, and the returned tokens are kept in three collections that must stay in step as files are
 * added and removed. On submit, validateForm gates the flow; then the subject, comment body, tags
 * and custom fields are assembled from the form, device info and the selected issue, and the
 * ticket is posted. On success the shared feedback manager is reset and the host activity
 * finishes.
 */
package com.brarofen.feedback.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.trello.rxlifecycle.android.FragmentEvent
import com.brarofen.feedback.FeedbackLogger
import com.brarofen.feedback.R
import com.brarofen.feedback.adapter.FeedbackIssueAdapter
import com.brarofen.feedback.adapter.FeedbackIssueItemAdapter
import com.brarofen.feedback.adapter.FileSelectAdapter
import com.brarofen.feedback.model.FeedbackConfigIssue
import com.brarofen.feedback.model.FeedbackConfigItem
import com.brarofen.feedback.model.UploadResult
import com.brarofen.feedback.model.ZendeskPayload
import com.brarofen.feedback.model.ZendeskPostResult
import com.brarofen.feedback.widget.LoadWrapperLayout
import com.brarofen.udid.UDIDUtil

import app.core.ActionCallback
import app.core.AppComponent
import app.core.ComponentProvider2 as AppContainer
import app.core.AppLog
import app.core.DeviceInfo2 as DeviceInfo
import app.core.EmailUtils
import app.core.FeedbackConfig2 as FeedbackConfig
import app.core.FeedbackManager2 as FeedbackManager
import app.core.FileSelectItem
import app.core.FileUtils
import app.core.PrefsHelper
import app.core.Reloadable
import android.webkit.URLUtil as UrlUtils
import app.core.formLabel

import java.util.Arrays
import java.util.Locale

import rx.android.schedulers.AndroidSchedulers

class FormFragment : BaseFeedbackPage(), Reloadable {
    companion object {
        private const val PICK_FILE_REQUEST_CODE: Int = 12121
        private const val TAG = "FormFragment"

        /**
         * Builds the fragment with its tags and config item id in the arguments; params are merged
         * last, so any key in params with the same name replaces these. Other keys read later,
         * such as "arg.region" and "arg.plugin_info", can only arrive through params.
         */
        fun newInstance(
            id: String,
            tags: Array<String>?,
            params: Bundle?,
        ): FormFragment {
            val fragment = FormFragment()
            val args = Bundle()
            args.putStringArray("arg.tags", tags)
            args.putString("arg.feedback_config_item_id", id)
            if (params != null && !params.isEmpty()) {
                args.putAll(params)
            }
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Tags given by the caller; buildTags may append the selected issue's tag to a copy of them,
     * but this array itself is never changed.
     */
    private var tags: Array<String>? = null
    private var configItemId: String? = null
    private var pluginInfo: String? = null
    private lateinit var issueAdapter: FeedbackIssueAdapter
    private lateinit var issueItemAdapter: FeedbackIssueItemAdapter
    private lateinit var fileSelectAdapter: FileSelectAdapter
    private lateinit var loadLayout: LoadWrapperLayout
    /**
     * Optional progress callback supplied by the host through setLoadingDialog; every use is a
     * safe call, so with none set no progress is shown.
     */
    private var loadingDialog: ActionCallback? = null
    private var configItem: FeedbackConfigItem? = null
    /**
     * Stays null until the user picks an issue or bindConfigItem selects the only one; the submit
     * checks, tags and custom fields all read it.
     */
    private var selectedIssue: FeedbackConfigIssue? = null
    /**
     * Upload tokens in the order they were added (mutableSetOf keeps insertion order), so
     * lastOrNull gives the newest token still in use.
     */
    private val uploadedTokens = mutableSetOf<String>()
    /**
     * Paths already uploaded, used to reject the same file being picked twice.
     */
    private val uploadedPaths = mutableSetOf<String>()
    /**
     * Maps each uploaded path to its token; a token leaves uploadedTokens only when no path still
     * maps to it.
     */
    private val uploadedTokenByPath = mutableMapOf<String, String>()
    /**
     * Newest upload token; it is sent with the next upload and decides whether the image
     * requirement is met.
     */
    private var lastUploadToken: String? = null
    /**
     * Shows the loading state and fetches the config item by the id from the arguments, so
     * configItemId must have been set in onCreate. The request is dropped when the fragment
     * detaches, and its result is handled on the main thread by onConfigLoaded or onConfigError.
     */
    private fun loadData() {
        loadLayout.showLoading()
        val s = requireActivity()
        val service = FeedbackManager.getInstance(s).configApi
        service.getFeedbackConfigItem(configItemId!!)
            .compose(this.bindUntilEvent<FeedbackConfigItem>(
                FragmentEvent.DETACH))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ feedbackConfigItem: FeedbackConfigItem? ->
                this.onConfigLoaded(
                    feedbackConfigItem!!)
            }, { throwable: Throwable? -> this.onConfigError(throwable!!) })
    }

    /**
     * Appends a separator and a block of device and app details, one "> key: value" line each,
     * under the user's text. getExtraTag can return null, in which case the last line ends in the
     * text "null".
     */
    private fun buildComment(context: Context, comment: String?): String {
        var comment = comment
        comment += "\n\n--------------------"
        comment += "\n> lang: " + Locale.getDefault().language + "-" + DeviceInfo.getRegion(context)
        comment += "\n> pn: " + context.packageName
        comment += "\n> vn: " + DeviceInfo.getVersionName(context)
        comment += "\n> vc: " + DeviceInfo.getVersionCode(context)
        comment += "\n> udid: " + UDIDUtil.getUDID(activity)
        comment += "\n> channel: " + FeedbackConfig.localDebugTag
        comment += "\n> sdk: " + Build.VERSION.RELEASE
        comment += "\n> model: " + Build.MODEL
        comment += "\n> arch: " + System.getProperty("os.arch")
        comment += "\n> extraMsg：" + getExtraTag()
        return comment
    }

    /**
     * Fills the fixed set of custom fields from locale, region argument, package, version, device
     * and debug settings, then adds one field per item of the selected issue. An item is added
     * only if its fieldId is positive and its optionValue is non-empty, so an item with fieldId 0
     * or an unanswered item is skipped.
     */
    private fun buildCustomFields(context: Context): List<ZendeskPayload.CustomField> {
        val customFieldsBuilder = ZendeskPayload.CustomFieldsBuilder()
            .addCustomField360055838773(Locale.getDefault().language + "-" + DeviceInfo.getRegion(context))
            .addCustomField360054835894(if (arguments != null) requireArguments().getString("arg.region", "") else "")
            .addCustomField360054835954(context.packageName)
            .addCustomField360055838753(DeviceInfo.getVersionName(context))
            .addCustomField360055838813(DeviceInfo.getVersionCode(context).toString())
            .addCustomField360055838833(UDIDUtil.getUDID(activity))
            .addCustomField360055838733(Build.VERSION.RELEASE)
            .addCustomField360054835814(Build.MODEL)
            .addCustomField360055838853(System.getProperty("os.arch"))
            .addCustomField360054838014(FeedbackConfig.localDebugTag)
            .addCustomField360055839713(FeedbackConfig.getRandomId())
        val issue = selectedIssue
        if (issue != null) {
            for (item in issue.issueItems.orEmpty()) {
                AppLog.logDebug(
                    TAG, "buildCustomFields fieldId: " + item.fieldId
                            + ", optionValue: " + item.optionValue
                )
                if (item.fieldId > 0L && !TextUtils.isEmpty(item.optionValue)) {
                    customFieldsBuilder.addCustomField(item.fieldId, item.optionValue)
                }
            }
        }

        return customFieldsBuilder.build()
    }

    /**
     * Builds the subject from a picture marker, the non-blank tags, the version and the locale.
     * For example, with hasPic true, tags ["a", " ", "b"], version name 1.2, code 30, locale en-US
     * and pluginInfo "x|y", the result is the "#PIC" prefix followed by ", #a #b, 1.2.30,
     * en-US,x,y".
     */
    private fun buildSubject(context: Context, tags: Array<String>?, hasPic: Boolean): String {
        val subject = StringBuilder()
        subject.append(if (hasPic) "#PIC Lark Player Feedback" else "#NO PIC Lark Player Feedback")
        if (tags != null && tags.size > 0) {
            // The first kept tag is preceded by ", " and each later one by a space, so blank tags
            // add no stray separators.
            var hasTag = false
            for (tag in tags) {
                if (tag.isBlank()) {
                    continue
                }
                if (!hasTag) {
                    subject.append(", ")
                    hasTag = true
                } else {
                    subject.append(" ")
                }
                subject.append('#')
                subject.append(tag)
            }
        }
        subject.append(", ").append(DeviceInfo.getVersionName(context))
        subject.append(".").append(DeviceInfo.getVersionCode(context))
        subject.append(", ").append(Locale.getDefault().language).append("-").append(DeviceInfo.getRegion(
            context))
        if (!TextUtils.isEmpty(pluginInfo)) {
            // Pipes in the plugin info become commas so it reads as more comma-separated parts of
            // the subject.
            subject.append(",").append(pluginInfo!!.replace("|", ","))
        }
        return subject.toString()
    }

    /**
     * Returns a new array with the selected issue's tag appended to the caller's tags; for tags
     * [a, b] and issue tag c the result is [a, b, c]. With no tags it is [c], and with no issue or
     * a null issue tag the original tags are returned unchanged, possibly null.
     */
    private fun buildTags(): Array<String>? {
        var newTags: Array<String>? = null
        val issue: FeedbackConfigIssue? = selectedIssue
        if (issue != null) {
            val tag: String? = issue.tag
            if (tag != null) {
                val currentTags = this.tags
                if (currentTags != null) {
                    newTags = Array(currentTags.size + 1) { i ->
                        if (i < currentTags.size) currentTags[i] else tag
                    }
                } else {
                    newTags = arrayOf(tag)
                }
            }
        }
        if (newTags == null) {
            newTags = tags
        }
        return newTags
    }

    /**
     * Runs only if validateForm passes; an invalid or empty email falls back to the configured
     * default address. The subject is marked as having a picture when at least one upload token is
     * still held.
     */
    private fun clickSubmit() {
        if (!validateForm()) return
        var email = requireView().findViewById<EditText>(R.id.email)!!.text.toString()
        if (!EmailUtils.isValidEmail(email)) {
            email = FeedbackConfig.getDefaultEmail()
        }
        val tags = buildTags()
        AppLog.logDebug(TAG, "clickSubmit newTags: " + Arrays.toString(tags))
        val subject = buildSubject(
            requireContext(),
            tags,
            !uploadedTokens.isEmpty()
        )
        AppLog.logDebug(TAG, "clickSubmit subject: $subject")
        val comment = buildComment(
            requireContext(),
            requireView().findViewById<EditText>(R.id.comment)!!.text.toString()
        )
        AppLog.logDebug(TAG, "clickSubmit comment: $comment")
        AppLog.logDebug(TAG, "clickSubmit lastUploadToken: $lastUploadToken")
        // All uploaded tokens, not just the newest, are attached to the ticket payload.
        val payload = ZendeskPayload.buildPayload(
            email,
            email,
            subject,
            comment,
            tags,
            uploadedTokens.toTypedArray<String?>(),
            buildCustomFields(requireContext()))
        loadingDialog?.showMessage(getString(R.string.feedback_submitting))
        val service = FeedbackManager.getInstance(
            requireContext()).feedbackApi
        // The post is authorised with the configured auth value and dropped on detach; the outcome
        // is handled on the main thread.
        service.postZendeskTicket(
            FeedbackConfig.getZendeskAuth(),
            payload)
            .compose<ZendeskPostResult?>(
                bindUntilEvent<ZendeskPostResult?>(
                    FragmentEvent.DETACH))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                this.onSubmitSuccess(
                    it as ZendeskPostResult)
            }, { throwable: Throwable? -> this.onSubmitError(throwable!!) })
    }

    /**
     * Logs success with the selected issue's title and subId, or nulls when the config had no
     * issue to select.
     */
    private fun onSubmitSuccess(result: ZendeskPostResult) {
        AppLog.logDebug(TAG, "postZendeskTicket " + result)
        showSubmitSuccess()
        FeedbackLogger.getInstance(requireContext()).logSubmitSuccess(
            if (selectedIssue != null) selectedIssue!!.title else null,
            if (selectedIssue != null) selectedIssue!!.subId else null)
    }

    private fun onSubmitError(throwable: Throwable) {
        AppLog.logDebug(TAG, "postZendeskTicket error $throwable")
        showSubmitFailure()
        FeedbackLogger.getInstance(requireContext()).logSubmitFailure(
            if (selectedIssue != null) selectedIssue!!.title else null,
            if (selectedIssue != null) selectedIssue!!.subId else null,
            throwable.toString())
    }

    private fun openFilePicker() {
        val intent = Intent()
        intent.setAction(Intent.ACTION_PICK)
        intent.setType("*/*")
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        startActivityForResult(intent, PICK_FILE_REQUEST_CODE)
    }

    private fun onConfigLoaded(item: FeedbackConfigItem) {
        bindConfigItem(item)
        loadLayout.showContent()
    }

    private fun onConfigError(ex: Throwable) {
        AppLog.logDebug(TAG, "ex:$ex")
        loadLayout.showError()
    }

    /**
     * setHasOptionsMenu is needed so the menu callbacks below run; the arguments stored here are
     * read before loadData needs configItemId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        if (arguments != null) {
            tags = arguments!!.getStringArray("arg.tags")
            pluginInfo = arguments!!.getString("arg.plugin_info")
            configItemId = arguments!!.getString("arg.feedback_config_item_id")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // With no support action bar the method returns here, but onPrepareOptionsMenu still hides
        // the search item.
        val actionBar = (activity as AppCompatActivity).supportActionBar ?: return
        actionBar.setTitle(R.string.feedback_home_title_old)
        actionBar.setDisplayHomeAsUpEnabled(true)
        val menuItem = menu.findItem(R.id.search)
        menuItem?.setVisible(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The form layout is wrapped together with the no-network view, and the wrapper, not the
        // raw layout, is returned as the fragment's view; this fragment is passed in as its
        // Reloadable.
        val root = inflater.inflate(R.layout.fragment_feedback_form, container, false)
        val loadingView = inflater.inflate(R.layout.feedback_no_network, null)
        loadLayout = LoadWrapperLayout.wrap(root, this, loadingView)
        loadLayout.setBackgroundColor(backgroundColor)
        return loadLayout
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val menuItem = menu.findItem(R.id.search)
            menuItem?.setVisible(false)
    }

    /**
     * Restores the last entered email from the "feedback" preferences each time the fragment
     * starts; onStop saves it under the same key.
     */
    override fun onStart() {
        super.onStart()
        val context = context ?: return
        view?.findViewById<EditText>(R.id.email)?.setText(
            PrefsHelper.getPreferences(context, "feedback").getString("email", "") ?: "")
    }

    override fun onStop() {
        super.onStop()
        val context = context ?: return
        PrefsHelper.getPreferences(context, "feedback").edit()
            ?.putString("email", requireView().findViewById<EditText>(R.id.email).text.toString())
            ?.apply()
    }

    /**
     * The result code is not checked here; uploadFile returns at once on a null or empty path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLog.logDebug(
            TAG,
            ("onActivityResult requestCode: " + requestCode + " resultCode: " + resultCode + " data: " + data)
        )
        when (requestCode) {
            PICK_FILE_REQUEST_CODE -> {
                uploadFile(FileUtils.getPathFromUri(requireContext(), data))
            }
        }
    }

    /**
     * Themes the views, wires the file, issue and issue-item lists, then starts loading. loadData
     * must come last, because onConfigLoaded uses the lateinit adapters created above.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.submit).setOnClickListener(::onSubmitClick)
        view.findViewById<NestedScrollView>(R.id.contentBg).setBackgroundColor(backgroundColor)
        view.findViewById<TextView>(R.id.title).setTextColor(textColor)
        view.findViewById<TextView>(R.id.issues_title).setTextColor(titleColor)
        view.findViewById<TextView>(R.id.detail_subtitle).setTextColor(subtitleColor)
        view.findViewById<EditText>(R.id.comment).setTextColor(textColor)
        view.findViewById<EditText>(R.id.comment).setBackgroundColor(secondaryBackgroundColor)
        view.findViewById<EditText>(R.id.email).setTextColor(textColor)
        view.findViewById<EditText>(R.id.email).setBackgroundColor(secondaryBackgroundColor)
        view.findViewById<Button>(R.id.submit).setBackgroundColor(primaryColor)
        view.findViewById<TextView>(R.id.detail_title).setTextColor(titleColor)
        view.findViewById<TextView>(R.id.email_title).setTextColor(titleColor)
        view.findViewById<TextView>(R.id.file_select_title).setTextColor(titleColor)
        fileSelectAdapter = FileSelectAdapter()
        view.findViewById<RecyclerView>(R.id.file_select_items).setAdapter(fileSelectAdapter)
        // Attached files are shown in a single horizontal row with a divider between them.
        view.findViewById<RecyclerView>(R.id.file_select_items).setLayoutManager(
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false))
        val fileItemDecoration = DividerItemDecoration(
            activity, RecyclerView.HORIZONTAL)
        fileItemDecoration.setDrawable(
            getResources().getDrawable(R.drawable.bg_feedback_file_select_divider))
        view.findViewById<RecyclerView>(R.id.file_select_items).addItemDecoration(fileItemDecoration)
        fileSelectAdapter.listener = (object : FileSelectAdapter.FileSelectListener {
            override fun onDeleteClick(fileSelectItem: FileSelectItem) {
                // The path and its upload token are dropped here.
                fileSelectAdapter.removeItem(fileSelectItem)
                uploadedPaths.remove(fileSelectItem.path)
                // Removing one path removes its token only when no other path still uses it. For
                // example, with paths p1 and p2 mapped to token t, deleting p1 keeps t; deleting
                // p2 afterwards removes t and moves lastUploadToken to the newest remaining token,
                // or null.
                val token = uploadedTokenByPath.remove(fileSelectItem.path)
                if (token != null && !uploadedTokenByPath.containsValue(token)) {
                    uploadedTokens.remove(token)
                    lastUploadToken = uploadedTokens.lastOrNull()
                }
            }

            override fun onAddClick() {
                openFilePicker()
            }
        })
        issueAdapter = FeedbackIssueAdapter()
        view.findViewById<RecyclerView>(R.id.issues).setLayoutManager(
            LinearLayoutManager(activity))
        view.findViewById<RecyclerView>(R.id.issues).setAdapter(issueAdapter)
        issueAdapter.listener = (object : FeedbackIssueAdapter.OnIssueClickListener {
            override fun onIssueClick(item: FeedbackConfigIssue, position: Int, itemView: View) {
                selectIssue(item)
            }
        })
        issueItemAdapter = FeedbackIssueItemAdapter()
        view.findViewById<RecyclerView>(R.id.issue_items).setLayoutManager(
            LinearLayoutManager(activity))
        view.findViewById<RecyclerView>(R.id.issue_items).setAdapter(issueItemAdapter)
        val divider = DividerItemDecoration(
            activity, DividerItemDecoration.VERTICAL)
        divider.setDrawable(
            getResources().getDrawable(R.drawable.bg_feedback_divider_line))
        view.findViewById<RecyclerView>(R.id.issue_items).addItemDecoration(divider)

        view.findViewById<EditText>(R.id.comment).setOnTouchListener(::onCommentTouch)
        loadData()
    }

    // Keeps the parent scroll view from stealing touches while the comment box is scrolled
    private fun onCommentTouch(editText: View, event: MotionEvent): Boolean {
        editText.getParent().requestDisallowInterceptTouchEvent(true)
        // On ACTION_UP the parent may intercept again, and performClick keeps click handling and
        // accessibility events working; returning false lets the EditText still handle the touch
        // itself.
        if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            editText.getParent().requestDisallowInterceptTouchEvent(false)
            editText.performClick()
        }
        return false
    }

    /**
     * Records the chosen issue, rebuilds the issue-dependent part of the form from it, and logs
     * the choice.
     */
    private fun selectIssue(issue: FeedbackConfigIssue) {
        selectedIssue = issue
        bindIssue(issue)
        FeedbackLogger.getInstance(requireContext()).logSelectIssue(
            issue.title,
            issue.subId)
    }

    /**
     * Does nothing if the activity is gone or finishing; otherwise it shows the toast, hides
     * progress, resets the feedback manager and closes the host activity.
     */
    private fun showSubmitSuccess() {
        val activity: Activity = getActivity() ?: return
        if (activity.isFinishing()) return
        Toast.makeText(activity, getString(R.string.feedback_success), Toast.LENGTH_SHORT)
            .show()
        loadingDialog?.hideProgress()
        notifyHostFinished()
        activity.finish()
    }

    /**
     * If the application context yields no component, the cast gives null and the reset is
     * skipped.
     */
    private fun notifyHostFinished() {
        val component = AppContainer.from(
            requireActivity().applicationContext) as AppComponent?
        component?.refresh()
    }

    /** The host's feedback services are built afresh (new config) for the next feedback session. */
    private fun AppComponent.refresh() = FeedbackManager.updateInstance(null)

    /**
     * Reads the "extra.tag" string from the host activity's intent, or null when the intent has
     * none.
     */
    private fun getExtraTag(): String? {
        return requireActivity().intent.getStringExtra("extra.tag")
    }

    private fun showSubmitFailure() {
        val activity: Activity = getActivity() ?: return
        if (activity.isFinishing()) return
        Toast.makeText(
            activity,
            getString(R.string.feedback_fail),
            Toast.LENGTH_LONG
        ).show()
        loadingDialog?.hideProgress()
    }

    /**
     * Uses the issue's own image and detail titles when they are non-empty and the default strings
     * otherwise, marking each label through formLabel with the issue's required flags. The
     * issue-item list is hidden when the issue has no items, and the email subtitle is hidden when
     * its title is blank.
     */
    private fun bindIssue(issue: FeedbackConfigIssue) {
        val hasIssueItems = !issue.issueItems.isNullOrEmpty()
        requireView().findViewById<TextView>(R.id.file_select_title).setText(
            (issue.imageTitle.takeUnless(String?::isNullOrEmpty)
                ?: getString(R.string.feedback_file_select_title))
                .formLabel(issue.imageRequired)
        )
        requireView().findViewById<TextView>(R.id.detail_subtitle).setText(
            (issue.detailTitle.takeUnless(String?::isNullOrEmpty)
                ?: getString(R.string.feedback_detail_subtitle))
                .formLabel(issue.detailRequired)
        )
        requireView().findViewById<TextView>(R.id.email_title).setText(
            getString(R.string.feedback_issue_email)
        )
        issueItemAdapter.setItems(issue.issueItems)
        (requireView().findViewById<LinearLayout>(R.id.issue_items_container)).visibility =
            if (hasIssueItems) View.VISIBLE else View.GONE
        (requireView().findViewById<TextView>(R.id.email_subtitle)).apply {
            if (issue.emailTitle.isNullOrBlank()) {
                visibility = View.GONE
            } else {
                setText(issue.emailTitle.formLabel(issue.emailRequired))
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * With no issues the picker is hidden and no issue is selected, so the issue checks in
     * validateForm are skipped. With exactly one issue the picker is hidden and that issue is
     * selected at once; with two or more the list is shown and the user must choose.
     */
    private fun bindConfigItem(item: FeedbackConfigItem) {
        configItem = item;
        requireView().findViewById<TextView>(R.id.title).setText(item.title)
        if (item.issues.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.issues_container).visibility =
                View.GONE
        } else if (item.issues.size == 1) {
            requireView().findViewById<LinearLayout>(R.id.issues_container).visibility =
                View.GONE
            selectIssue(item.issues.get(0))
        } else {
            requireView().findViewById<LinearLayout>(R.id.issues_container).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.issues_title).setText(
                getString(R.string.feedback_select_your_issue).formLabel(true, false)
            )
            requireView().findViewById<RecyclerView>(R.id.issues).visibility = View.VISIBLE
            issueAdapter.updateIssues(item.issues)
        }
        FeedbackLogger.getInstance(requireContext())
            .openFeedbackDetail(item.title, item.id)
    }

    /**
     * Checks run in order: empty path, missing file, size limit, repeated path; the first failing
     * check shows its toast and stops the upload.
     */
    private fun uploadFile(filePath: String?) {
        AppLog.logDebug(TAG, "uploadFile filePath: $filePath")
        if (filePath.isNullOrEmpty()) {
            return
        }
        if (!FileUtils.exists2(filePath)) {
            Toast.makeText(requireContext(), R.string.feedback_file_not_exist, Toast.LENGTH_LONG)
                .show()
            return
        }
        // Files of 20 MB or more are rejected
        if (FileUtils.getDirectorySize(filePath) >= 20971520L) {
            Toast.makeText(requireContext(), R.string.feedback_file_too_bigger, Toast.LENGTH_LONG)
                .show()
            return
        }
        if (uploadedPaths.contains(filePath)) {
            Toast.makeText(requireContext(), R.string.feedback_file_repeat, Toast.LENGTH_LONG)
                .show()
            return
        }
        AppLog.logDebug(TAG, "uploadFile lastUploadToken: $lastUploadToken")
        loadingDialog?.showMessage(getString(R.string.feedback_file_submitting))
        val service = FeedbackManager.getInstance(requireContext()).uploadApi
        // The file name, the newest token so far and the path go to the upload service; the
        // request is dropped on detach, and any error only shows the failure toast.
        service.upload(FileUtils.getFileName(filePath), lastUploadToken, filePath)
            .compose<UploadResult?>(
                bindUntilEvent<UploadResult?>(FragmentEvent.DETACH))
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { result: UploadResult? ->
                    this.onUploadComplete(
                        filePath,
                        result!!.upload?.token)
                },
                { this.showUploadFailure() })
    }

    /**
     * The return inside run leaves onUploadComplete itself, so nothing is recorded once the
     * activity is gone or finishing.
     */
    private fun onUploadComplete(filePath: String, token: String?) {
        AppLog.logDebug(TAG, "uploadFileComplete token: $token")
        run {
            val requireActivity: Activity? = getActivity()
            if (requireActivity == null || requireActivity.isFinishing()) {
                return
            }
        }
        // A null token still lists the file and marks its path as used, but adds no token, so it
        // neither counts as a picture in the subject nor meets the image requirement.
        if (token != null) {
            lastUploadToken = token
            uploadedTokens.add(token)
            uploadedTokenByPath[filePath] = token
        }
        fileSelectAdapter.addItem(FileSelectItem(filePath))
        uploadedPaths.add(filePath)
        loadingDialog?.hideProgress()
    }

    private fun showUploadFailure() {
        val activity: Activity = getActivity() ?: return
        if (activity.isFinishing()) return
        Toast.makeText(
            activity,
            R.string.feedback_upload_file_fail,
            Toast.LENGTH_LONG
        ).show()
        loadingDialog?.hideProgress()
    }

    /**
     * Checks, in order: an issue is selected when the config has any; required issue items are
     * filled; the required item with this fieldId holds a valid URL; the detail text when
     * required; an upload when required; and the email when required. The first failure shows its
     * toast, logs a reason and returns false.
     */
    private fun validateForm(): Boolean {
        if (configItem?.issues?.isNotEmpty() == true && selectedIssue == null) {
            Toast.makeText(
                getActivity(),
                R.string.feedback_select_issue,
                Toast.LENGTH_LONG
            ).show()
            FeedbackLogger.getInstance(requireContext()).logSubmitVerifyFailure(
                    configItem?.title,
                    configItem?.id,
                    "invalid_issue"
                )
            return false
        }
        for (item in selectedIssue?.issueItems ?: emptyList()) {
            // Option-type items get the "select" message and all other types the "text" message,
            // each naming the item's title.
            if (item.required && item.optionValue.isNullOrBlank()) {
                Toast.makeText(
                    activity,
                    if ("OPTION" == item.type) getString(
                        R.string.feedback_required_issue_select,
                        item.title
                    ) else getString(R.string.feedback_required_issue_text, item.title),
                    Toast.LENGTH_LONG
                ).show()
                FeedbackLogger.getInstance(requireContext()).logSubmitVerifyFailure(
                    selectedIssue?.title,
                    selectedIssue?.subId,
                    item.title
                )
                return false
            }
            // This required field must hold a valid URL
            if (item.required && item.fieldId == 360054836634L && (item.optionValue.isNullOrBlank() || !UrlUtils.isValidUrl(
                    item.optionValue
                ))
            ) {
                Toast.makeText(getActivity(), R.string.feedback_invalid_url, Toast.LENGTH_LONG)
                    .show()
                FeedbackLogger.getInstance(requireContext()).logSubmitVerifyFailure(
                    selectedIssue?.title,
                    selectedIssue?.subId,
                    item.title
                )
                return false
            }
        }
        // When detail is required, text of fewer than 10 characters fails; for example, "too
        // short" at 9 characters is rejected.
        if (selectedIssue?.detailRequired == true && (requireView().findViewById<EditText>(R.id.comment)
                .text.isNullOrBlank()
                    || requireView().findViewById<EditText>(R.id.comment).length() < 10)
        ) {
            Toast.makeText(getActivity(), getString(R.string.feedback_required_content_max), Toast.LENGTH_LONG)
                .show()
            FeedbackLogger.getInstance(requireContext()).logSubmitVerifyFailure(
                selectedIssue?.title,
                selectedIssue?.subId,
                "invalid_detail_content"
            )
            return false
        }
        // The image requirement is met only while lastUploadToken is non-empty, which deleting
        // every token-bearing file undoes.
        if (selectedIssue?.imageRequired == true && TextUtils.isEmpty(lastUploadToken)) {
            Toast.makeText(
                getActivity(),
                getString(R.string.feedback_required_image),
                Toast.LENGTH_LONG
            )
                .show()
            FeedbackLogger.getInstance(requireContext()).logSubmitVerifyFailure(
                selectedIssue?.title,
                selectedIssue?.subId,
                "invalid_image"
            )
            return false
        }
        if (selectedIssue?.emailRequired == true && !EmailUtils.isValidEmail(
                requireView().findViewById<EditText>(R.id.email).getText()
                    .toString()
            )
        ) {
            Toast.makeText(
                getActivity(),
                getString(R.string.feedback_required_email),
                Toast.LENGTH_LONG
            ).show()
            FeedbackLogger.getInstance(requireContext()).logSubmitVerifyFailure(
                selectedIssue?.title,
                selectedIssue?.subId,
                "invalid_email"
            )
            return false
        }

        return true
    }

    /**
     * Re-runs the config fetch, which puts the wrapper back into its loading state.
     */
    override fun reload() {
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sets or clears the progress callback used during uploads and submission.
     */
    fun setLoadingDialog(callback: ActionCallback?) {
        loadingDialog = callback
    }

    /**
     * Matches the View.OnClickListener signature so it can be passed as a method reference to the
     * submit button.
     */
    private fun onSubmitClick(v: View?) {
        clickSubmit()
    }
}
