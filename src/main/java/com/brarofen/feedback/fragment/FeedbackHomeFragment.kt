/*
 * Runs the feedback form screen: a wrapping list of problem categories, title and detail inputs, a
 * row of attached files, and a submit action, all bound to ZendeskPayloadViewModel through data
 * binding. onCreateView does the setup: it injects dialogGuideManager, binds the layout, wires the
 * input watchers, builds both lists and passes the launch intent's tag and the region argument to
 * the view model. Picked files go from onActivityResult to viewModel.uploadFile, whose callbacks
 * add the item to fileSelectAdapter. A submit click runs viewModel.checkAndSubmit, whose callbacks
 * show tips, toasts or the battery guide and finish the activity. guideDialog is assigned from
 * outside, and every use of it is null-safe.
 */
package com.brarofen.feedback.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionCallback
import app.core.ActivityTracker2
import app.core.AppContext
import app.core.AppLog
import app.core.BatteryDialogShower
import app.core.EventBus4
import app.core.FeedbackListener
import app.core.FileSelectItem
import app.core.KeyboardUtils
import app.core.PriorityFlag
import app.core.ThemeAttrUtils
import app.core.BackPressHandler
import app.core.formLabel
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.brarofen.feedback.FeedbackLogger
import com.brarofen.feedback.R
import com.brarofen.feedback.adapter.FileSelectAdapter
import com.brarofen.feedback.adapter.ProblemAdapter
import com.brarofen.feedback.databinding.FragmentFeedbackHomeBinding
import com.brarofen.feedback.model.CategoryItem
import com.brarofen.feedback.model.RemoteFeedbackConfig
import com.brarofen.feedback.viewmodels.ZendeskPayloadViewModel
import com.brarofen.feedback.widget.SafeFlexboxLayoutManager
import javax.inject.Inject

class FeedbackHomeFragment : BaseFeedbackPage(), FeedbackListener, BackPressHandler {

    companion object

    /**
     * The object returned by ComponentProvider2 is cast to this interface in onCreateView, so a
     * provider that does not implement it makes that cast throw.
     */
    interface FragmentInjector {
        fun inject(fragment: FeedbackHomeFragment)
    }

    private val viewModel: ZendeskPayloadViewModel by viewModels()
    /**
     * Tags the picker launched by launchFilePicker, so onActivityResult only handles results
     * carrying this same value.
     */
    private val requestCode = 100
    private lateinit var binding: FragmentFeedbackHomeBinding
    private lateinit var fileSelectAdapter: FileSelectAdapter
    /**
     * Read once when the fragment is constructed; if it is null, the category list is empty and a
     * missing category falls back to null.
     */
    private val remoteConfig: RemoteFeedbackConfig? = RemoteFeedbackConfig.config
    var guideDialog: ActionCallback? = null

    /**
     * Filled by the inject call in onCreateView; the submit result handlers read it, and reading
     * it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dialogGuideManager: BatteryDialogShower

    /**
     * Consumes the back press (returns true) only when the view model reports user input, showing
     * the keep prompt instead; otherwise it returns false and the host handles back normally.
     */
    override fun onBackPressed(): Boolean {
        return if (viewModel.hasUserInput()) {
            guideDialog?.showKeepPopup()
            true
        } else {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 显示 optionMenu
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val activity = activity
        // Falls back to an empty title when the fragment is detached.
        var fourceTitle = activity?.resources?.getString(R.string.problem_title) ?: ""

        (activity as? AppCompatActivity)?.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
            setDisplayShowCustomEnabled(false)
            title = fourceTitle
        }
        // Also sets the title on the framework action bar, for hosts that are not
        // AppCompatActivity.
        activity?.actionBar?.apply {
            title = fourceTitle
        }
        menu.clear() // 移除历史菜单
        inflater.inflate(R.menu.actionbar_feedback_question, menu)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Injection has to come before anything that can reach dialogGuideManager.
        val injector = app.core.ComponentProvider2.get(app.core.AppContext.getAppContext())
        (injector as FragmentInjector).inject(this)

        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_feedback_home, container, false
        )
        binding.setViewModel(viewModel)
        // Ties the binding to the view lifecycle so LiveData-backed expressions refresh and stop
        // with the view.
        binding.lifecycleOwner = viewLifecycleOwner

        //问题描述设置hint星号
        binding.questionTitle.text = getString(R.string.feedback_detail_title).formLabel(
            true,false,primaryColor
        )

        //解决问题详情editText嵌套滑动问题
        binding.detailInput.setOnTouchListener { view, motionEvent ->
            return@setOnTouchListener handleScrollTouch(view, motionEvent)
        }

        //监听输入，切换提交按钮状态
        addSubmitStateListener(binding.detailInput, binding.titleInput)
        //问题类目列表初始化
        setupProblemList(binding.problemList)

        // The same PriorityFlag(false) event is posted again on every submit click.
        EventBus4.getDefault().post(PriorityFlag(false))

        binding.setClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onSubmitClick(view)
            }
        })

        // Both values may be null: the tag comes from the activity's launch intent and the region
        // from this fragment's arguments.
        activity?.also {
            viewModel.setSubjectAndInfo(
                    it.intent?.getStringExtra("extra.tag"),
                    arguments?.getString("arg.region")
            )
        }

        // Must run here because category clicks and upload completions write to the lateinit
        // fileSelectAdapter.
        setupFileSelectList(binding.fileItemsView)

        return binding.root
    }

    private fun setupFileSelectList(recyclerView: RecyclerView) {
        fileSelectAdapter = FileSelectAdapter()
        recyclerView.adapter = fileSelectAdapter
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayout.HORIZONTAL, false)
        //设置分割线
        val divider = DividerItemDecoration(activity, DividerItemDecoration.HORIZONTAL)
        // Resources.getDrawable without a theme is deprecated; the warning is suppressed rather
        // than passing a theme.
        @Suppress("DEPRECATION")
        divider.setDrawable(resources.getDrawable(R.drawable.bg_feedback_file_select_divider))
        recyclerView.addItemDecoration(divider)
        // Deleting removes the entry from the adapter and its URI from the view model together,
        // keeping the visible list and the submitted attachments in step.
        fileSelectAdapter.listener = (object : FileSelectAdapter.FileSelectListener {
            override fun onDeleteClick(fileSelectItem: FileSelectItem) {
                fileSelectAdapter.removeItem(fileSelectItem)
                viewModel.removeUploadedUri(fileSelectItem.uri)
            }

            override fun onAddClick() {
                launchFilePicker()
            }

        })
    }

    private fun launchFilePicker() {
        val intent = Intent()
        intent.action = Intent.ACTION_PICK
        // In file-error mode, no MIME filter is added. Otherwise EXTRA_MIME_TYPES limits the
        // picker to images and videos even though the type is the wildcard.
        if (viewModel.hasFileError()) {
            intent.type = "*/*"
        } else {
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        }
        startActivityForResult(intent, requestCode)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // 问题category查询
        if (item?.itemId == R.id.question) {
            // Hides the keyboard before leaving; the item is consumed by returning true.
            KeyboardUtils.hideKeyboard(activity?.currentFocus)
            activity?.let {
                FeedbackLogger.getInstance(it).logAction("click_faq")
            }
            onDismiss()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupProblemList(recyclerView: RecyclerView) {
        val context = recyclerView.context
        // Lays out category chips left to right, wrapping onto new rows, each row vertically
        // centred.
        val layoutManager = SafeFlexboxLayoutManager(context)
        layoutManager.apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            alignItems = AlignItems.CENTER
            justifyContent = JustifyContent.FLEX_START
        }
        recyclerView.layoutManager = layoutManager
        //问题类目列表
        val problemAdapter = ProblemAdapter(
                remoteConfig?.categories ?: arrayListOf()
        )
        problemAdapter.listener = (object : ProblemAdapter.ProblemItemListener {
            override fun onItemClick(item: CategoryItem, position: Int, itemView: View) {
                // Choosing a category can change the view model's file-error state, so the
                // attachment title, its selected style and the adapter's folder mode are switched
                // to match right after.
                viewModel.setCategoryItem(item)
                if (viewModel.hasFileError()) {
                    binding.fileSelectTitle.setText(R.string.import_file_new)
                    binding.fileSelectTitle.isSelected = true
                    fileSelectAdapter.isFolderMode = true
                } else {
                    binding.fileSelectTitle.setText(R.string.import_media)
                    binding.fileSelectTitle.isSelected = false
                    fileSelectAdapter.isFolderMode = false
                }
            }
        })
        recyclerView.adapter = problemAdapter
    }

    private fun addSubmitStateListener(
            detailInputEt: AppCompatEditText,
            titleInputEt: AppCompatEditText
    ) {
        // Only the detail field's text decides the submit button's enabled look.
        detailInputEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
            ) {
            }

            override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // TextUtils.isEmpty is true only for null or zero length, so a detail of "   "
                // counts as content and enables the button style.
                var isContentEmpty = TextUtils.isEmpty(editable)
                if (!isContentEmpty) {
                    // Typing hides the empty-detail tip that the onEmptyInput callback shows.
                    if (binding.detailTip.visibility == View.VISIBLE) {
                        binding.detailTip.visibility = View.GONE
                    }
                    //设置提交按钮文字颜色
                    binding.submitButton.setTextColor(
                            ThemeAttrUtils.getThemeColor(
                                    activity?.theme,
                                    R.attr.foreground_primary
                            )
                    )
                    //更换submit背景色
                    binding.submitButton.setBackgroundResource(R.drawable.bg_feedback_submit)
                } else {
                    //设置提交按钮文字颜色
                    binding.submitButton.setTextColor(
                            ThemeAttrUtils.getThemeColor(
                                    activity?.theme,
                                    R.attr.foreground_tertiary
                            )
                    )
                    //更换submit背景色
                    binding.submitButton.setBackgroundResource(R.drawable.bg_feedback_submit_disable)
                }
            }
        })
    }

    /**
     * Stops the parent scroll container from stealing the gesture so the multi-line detail field
     * can scroll its own text. Returning false lets the EditText still process the event itself.
     */
    private fun handleScrollTouch(view: View, event: MotionEvent): Boolean {
        view.parent.requestDisallowInterceptTouchEvent(true)
        // ACTION_MASK strips the pointer index bits so multi-touch up events compare correctly; on
        // release the parent may intercept again, and performClick keeps accessibility click
        // handling.
        if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            view.parent.requestDisallowInterceptTouchEvent(false)
            view.performClick()
        }
        return false
    }

    /**
     * checkAndSubmit reports its outcome through the registered callbacks; nothing happens here if
     * the fragment is detached.
     */
    private fun onSubmitClick(view: View) {
        EventBus4.getDefault().post(PriorityFlag(false))
        activity?.let { context ->
            viewModel.checkAndSubmit(context) { callbacks ->
                callbacks.onEmptyInput {
                    binding.detailTip.visibility = View.VISIBLE
                }
                callbacks.onNoCategory {
                    // With no category chosen, the first configured category is selected
                    // automatically, or null if none exist.
                    viewModel.setCategoryItem(remoteConfig?.categories?.firstOrNull())
                }
                callbacks.onSubmitStart {
                    guideDialog?.showMessage(getString(R.string.feedback_submitting))
                }
                callbacks.onSubmitSuccess {
                    handleSubmitSuccess(it)
                }
                callbacks.onSubmitError {
                    handleSubmitFailure(it)
                }
            }
        }
    }

    private fun handleSubmitSuccess(category: CategoryItem?) {
        // Skips all UI work when the result arrives after the activity is gone or finishing.
        if (activity == null || activity?.isFinishing == true) {
            return
        }

        // Music-interruption feedback on a device that is not exempt from battery optimisation
        // gets the battery guide instead of the success toast. Before API 23 the exemption check
        // returns false, so the guide is always chosen there.
        if (category?.isMusicInterrupted() == true && !isIgnoringBatteryOptimizations(
                activity as Context
            )
        ) {
            //延迟展示
            AppContext.mainHandler.postDelayed({
                showBatteryGuideDelayed()
            }, 500)

        } else {
            Toast.makeText(activity, getString(R.string.feedback_success), Toast.LENGTH_SHORT)
                .show()
        }
        // The activity finishes on every success path, before the progress dialog is hidden.
        activity?.finish()
        guideDialog?.hideProgress()
    }

    /**
     * 展示白名单引导
     */
    private fun showBatteryGuideDelayed() {
        // Targets the activity that ActivityTracker2 reports as top at run time, because this
        // fragment's own activity has already been finished.
        dialogGuideManager.checkShowBatteryOptimizationsDialogFromFeedback(ActivityTracker2.getTopActivity())
    }

    private fun handleSubmitFailure(category: CategoryItem?) {
        if (activity == null || activity?.isFinishing == true) {
            return
        }

        val content = getString(R.string.feedback_fail)
        Toast.makeText(
            activity,
            content,
            Toast.LENGTH_LONG
        ).show()
        //失败之后恢复界面
        guideDialog?.hideProgress()
        // On failure the guide check runs at once against the current activity, without checking
        // the exemption state first.
        if (category?.isMusicInterrupted() == true) {
            dialogGuideManager.checkShowBatteryOptimizationsDialogFromFeedback(activity)
        }
    }

    private fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        // Before API 23 there is no battery-optimisation exemption, so the result is false.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            false
        } else {
            // Any exception from the system service yields false; a non-null answer returns
            // directly from this function.
            runCatching {
                val powerManager: PowerManager? =
                    context.getSystemService(Context.POWER_SERVICE) as? PowerManager
                powerManager?.isIgnoringBatteryOptimizations(context.packageName)?.let {
                    return it
                } ?: false
            }.getOrNull() ?: false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from other requests are left to the superclass call above.
        if (requestCode == this.requestCode) {
            activity?.let { context ->
                val uri = data?.data ?: return
                viewModel.uploadFile(context, uri) { callbacks ->
                    callbacks.onMessage { resId ->
                        Toast.makeText(context, resId, Toast.LENGTH_LONG).show()
                    }
                    callbacks.onUploadStart {
                        guideDialog?.showMessage(getString(R.string.feedback_file_submitting))
                    }
                    // Only a successful upload adds an attachment chip; failures leave the list
                    // unchanged.
                    callbacks.onUploadSuccess { path, name, token ->
                        onUploadFileComplete(path, name, token)
                    }
                    callbacks.onUploadFail {
                        onUploadFileFail()
                    }
                }
            }
        }
    }

    private fun onUploadFileComplete(path: String, name: String?, token: String?) {
        // Logs only whether a token exists, never its value.
        AppLog.logDebug("FeedbackHomeFragment", "uploadFileComplete hasToken: ${token != null}")
        if (activity == null || activity?.isFinishing == true) {
            return
        }
        // Adds the uploaded file under the path and display name returned by the upload.
        fileSelectAdapter.addItem(FileSelectItem(path, name))
        guideDialog?.hideProgress()
    }

    /**
     * Shows the failure toast and hides the progress dialog, unless the activity is already gone
     * or finishing.
     */
    private fun onUploadFileFail() {
        if (activity == null || activity?.isFinishing == true) {
            return
        }
        Toast.makeText(activity, R.string.feedback_upload_file_fail, Toast.LENGTH_LONG).show()
        guideDialog?.hideProgress()
    }

}
