/*
 * Provides an abstract base for screens that edit one text field with a 200-character limit, a
 * live counter and a toolbar save action. Once the activity exists, the toolbar is set up, then
 * the field and counter are bound, then the counter and focus are refreshed; the options menu
 * later builds the save action view. Every text change goes through updateCounter, which recolours
 * the field underline and counter and enables the save action only for 1 to 200 characters of
 * non-blank text. A back press with unsaved changes, as judged by the subclass, opens a discard
 * dialog instead of leaving.
 */
package com.music.v4.gui.fragment.media

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import app.core.DialogUtils
import app.core.IntentNavigator
import app.core.KeyboardUtils
import app.core.ThemeAttrUtils
import app.core.ThemeManager
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.util.createMenuTextButton
import com.music.player.module.base.util.pickImage
import com.music.v4.gui.base.BaseFragment

import music.download.free.muiscplayer.offline.mp3player.R

/**
 * 通用媒体编辑 Fragment 基类。
 */
abstract class BaseMediaEditFragment : BaseFragment() {

    /**
     * The JVM getter is renamed to editTextValue because the default name would clash with the
     * explicit getEditText method further down.
     */
    @get:JvmName("editTextValue") protected var editText: EditText? = null
    /**
     * Its tag caches the last counter state, so colours and the action are only reapplied when
     * that state changes.
     */
    private var charCounter: TextView? = null
    private var actionView: View? = null
    /**
     * Upper bound for a valid entry; one character more disables the save action.
     */
    private val maxLength = 200

    abstract fun hasUnsavedChanges(): Boolean

    override fun getScreen(): String? {
        return null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked and the save action never
        // appears.
        setHasOptionsMenu(true)
        val view = view
        if (view != null) {
            setupToolbar(view.findViewById(R.id.wu))
            // Must run before refreshText, since editText and charCounter stay null until here and
            // the refresh would then do nothing.
            bindViews(view)
            refreshText()
        }
    }

    override fun onBackPressed(): Boolean {
        // Returning true consumes the back press while the dialog decides what happens.
        if (hasUnsavedChanges()) {
            showDiscardDialog()
            return true
        }
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.n, menu)
        val actionSaveItem = menu.findItem(androidx.media.R.id.title)
        // If the menu has no matching item, actionView stays null and every setActionEnabled call
        // becomes a no-op.
        actionView = actionSaveItem?.let { createActionView(it) }
        setActionEnabled(true)
        // Reapplies the state for the text already in the field, because the action view did not
        // exist when refreshText first ran.
        updateCounter(editText?.text.toString())
    }

    protected open fun onDiscardChanges() {

    }

    open fun isStatusBarAttached(): Boolean {
        return true
    }

    protected fun updateCounter(text: CharSequence) {
        val activity = activity ?: return
        // Blank text counts as zero, so "   " gives 0 while "ab " gives 3.
        val count = text.takeIf { it.isNotBlank() }?.length ?: 0
        val colorNormal = ThemeAttrUtils.getThemeColor(activity.theme, com.android.crashx.R.attr.foreground_secondary)
        // 输入框下划线颜色：超长 / 获得焦点 / 普通
        val lineColor = ThemeAttrUtils.getThemeColor(
            activity.theme,
            when {
                // For example 201 characters picks the tertiary colour for both the underline and
                // the counter.
                count > maxLength -> com.android.crashx.R.attr.main_tertiary
                editText?.hasFocus() == true -> com.android.crashx.R.attr.main_primary
                else -> com.android.crashx.R.attr.foreground_tertiary
            }
        )
        // 计数器的 tag 记录当前状态：false 超长，true 正常，null 为空
        when {
            count > maxLength -> {
                // The tag check means a second over-long edit, say 201 then 202 characters, does
                // not repeat the colour and action updates.
                if (charCounter?.tag != false) {
                    charCounter?.tag = false
                    charCounter?.setTextColor(lineColor)
                    setActionEnabled(false)
                }
            }
            count in 1..maxLength -> {
                if (charCounter?.tag != true) {
                    charCounter?.tag = true
                    setActionEnabled(true)
                    charCounter?.setTextColor(colorNormal)
                }
            }
            else -> {
                // Unlike the other branches this one runs on every empty or blank edit, because it
                // does not check the tag first.
                charCounter?.tag = null
                setActionEnabled(false)
                charCounter?.setTextColor(colorNormal)
            }
        }
        // SRC_IN replaces the background drawable's colour with lineColor while keeping its shape.
        editText?.background?.colorFilter = PorterDuffColorFilter(lineColor, PorterDuff.Mode.SRC_IN)
        // Shows the count against the limit, for example "12 / 200".
        charCounter?.text = "$count / $maxLength"
    }

    open fun refreshText() {
        updateCounter(editText?.text.toString())
        resetEditFocus()
    }

    open fun setupToolbar(toolbar: Toolbar) {
        toolbar.setTitle(getToolbarTitle())
        val activity = activity
        if (activity is AppCompatActivity) {
            activity.setSupportActionBar(toolbar)
            val statusBarColor = ThemeManager.getThemeModelKey(activity)
            // Passes the toolbar only when the subclass keeps the status bar attached to it;
            // otherwise null is passed.
            StatusBarUtil.setStatusBarColor(activity, if (isStatusBarAttached()) toolbar else null, statusBarColor)
        }
    }

    open fun bindViews(view: View) {
        editText = view.findViewById(R.id.kv)
        charCounter = view.findViewById(R.id.z6)
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is treated as empty, which disables the action.
                updateCounter(s ?: "")
            }
        })
    }

    protected open fun showDiscardDialog() {
        val activity = activity ?: return
        // Confirming calls onDiscardChanges and only dismisses the dialog; cancelling dismisses it
        // and finishes the whole activity.
        DialogUtils.showConfirmDialog(
            activity = activity,
            titleRes = R.string.fx,
            messageRes = R.string.fw,
            confirmTextRes = R.string.c9,
            cancelTextRes = R.string.fv,
            onConfirm = { dialog, _ ->
                onDiscardChanges()
                dialog.dismiss()
            },
            onCancel = { dialog, _ ->
                dialog.dismiss()
                activity.finish()
            }
        )
    }

    open fun focusAndSelectEnd(editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        // Places the cursor after the last character, or at 0 for a null text.
        val end = editText.text?.toString()?.length ?: 0
        editText.setSelection(end)
        KeyboardUtils.showKeyboard(editText)
    }

    open fun createActionView(menuItem: MenuItem): View? {
        return createMenuTextButton(this, menuItem, R.string.a23)
    }

    protected fun setActionEnabled(enabled: Boolean) {
        actionView?.isEnabled = enabled
    }

    fun getEditText(): EditText? {
        return editText
    }

    open fun getToolbarTitle(): String {
        return getString(R.string.gx)
    }

    open fun resetEditFocus() {
        editText?.let { focusAndSelectEnd(it) }
    }

    open fun launchAlbumPicker() {
        // Returns silently when the host is not an AppCompatActivity.
        val activity = activity as? AppCompatActivity ?: return
        activity.pickImage(success = { intent ->
            if (intent != null) {
                // Only a non-null result intent is forwarded to the crop screen, with its data
                // URI.
                IntentNavigator.openImageCrop(mActivity, intent.data)
            }
        })
    }

    protected fun isTextChanged(editText: EditText?): Boolean {
        // The tag acts as the saved baseline: the result is true whenever it differs from the
        // current text, so a field whose tag was never set counts as changed.
        return editText?.tag != editText?.text.toString()
    }

}
