/*
 * Lets the user edit a media item's lyrics and save them. onCreateView resolves the media passed
 * in the arguments against the library, refreshText asks the view model for the current lyrics and
 * fills the editor, and the menu action sends the edited text back through the view model. When
 * the save result arrives, the hosting activity finishes. A text watcher sets textChanged on the
 * first user edit, and hasUnsavedChanges reports that flag. Window inset listeners move the editor
 * container above the keyboard or system bars by changing its bottom margin or padding.
 */
package com.music.v4.gui.fragment

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import com.music.player.databinding.LyricsEditFragmentBinding
import com.music.player.log.CustomLogger
import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.util.loadBackground
import com.music.v4.gui.fragment.media.BaseMediaEditFragment
import com.music.v4.gui.viewmodels.LyricsViewModel
import com.alvatix.util.ToastUtil
import music.download.free.muiscplayer.offline.mp3player.R
import app.core.ViewUtil

class LyricsEditFragment : BaseMediaEditFragment() {

    /**
     * Scoped to this fragment; refreshText observes its two LiveData values, one for loading and
     * one for save completion.
     */
    private val viewModel: LyricsViewModel by viewModels()
    private lateinit var binding: LyricsEditFragmentBinding
    /**
     * Stays null when the arguments carry no media, and then background loading, lyrics loading
     * and saving all return early.
     */
    private var wrapper: MediaWrapper? = null
    /**
     * Reset when the menu is created; only the watcher built in setEditorText sets it, so text
     * placed by code never counts as an edit.
     */
    private var textChanged = false

    private var textWatcher: TextWatcher? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity ?: return
        activity.window.apply {
            // Resizes the window when the keyboard opens, so the editor is not hidden under it.
            attributes.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        }

        // onCreateView sets wrapper before this runs, so the background can use the resolved
        // media.
        val media = wrapper ?: return
        val background: ImageView = activity.findViewById(R.id.iv_background)
        activity.loadBackground(media, background)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LyricsEditFragmentBinding.inflate(inflater)
        var currentMedia: MediaWrapper? = arguments?.getParcelable("arg_media_info")
        currentMedia?.let {
            // Uses the library's copy matched by uri when one exists, otherwise the copy from the
            // arguments.
            currentMedia = MediaLibraryManager.getInstance().findMediaByUri(it.uri) ?: it
            logEditClick(currentMedia!!, getActionSource())
        }
        wrapper = currentMedia
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // When a lyrics location argument exists, the save action is enabled at once; otherwise it
        // stays off until the first edit.
        setActionEnabled(arguments?.getString("lyrics_location") != null)
        textChanged = false
    }

    override fun createActionView(item: MenuItem): View? {
        val view = super.createActionView(item)
        (view as? TextView)?.let {
            // Uses a color state list, so the action text color can follow the view's state.
            it.setTextColor(ContextCompat.getColorStateList(it.context, R.color.action_text_color))
        }
        return view
    }

    override fun setupToolbar(toolbar: Toolbar) {
        toolbar.title = getToolbarTitle()
        val activity = activity as? AppCompatActivity ?: return
        activity.setSupportActionBar(toolbar)
        StatusBarUtil.setTranslucent(activity)
        StatusBarUtil.setLightMode(activity)
        applyToolbarInsets(toolbar)
    }

    override fun refreshText() {
        super.refreshText()
        val text = binding.edit
        focusAndSelectEnd(text)
        val media = wrapper ?: return
        // Observers are tied to the view lifecycle; loaded content replaces the editor text with
        // the cursor at position 0.
        viewModel.lyricsContentData.observe(viewLifecycleOwner) { content ->
            setEditorText(content, 0)
        }
        // Any value here counts as a finished save: the spinner is hidden, the activity closes and
        // a toast is shown.
        viewModel.lyricsData.observe(viewLifecycleOwner) {
            binding.lyricsLoading.visibility = View.GONE
            activity?.finish()
            ToastUtil.showToast(R.string.lyrics_saved)
        }
        // Called after both observers are registered, so a quick result is still delivered.
        viewModel.getLyricsContent(arguments?.getString("lyrics_location"), media)
    }

    override fun onRealResume() {
        super.onRealResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Only on Android R and later, the container gets bottom padding equal to the keyboard
            // height on each inset change.
            ViewCompat.setOnApplyWindowInsetsListener(binding.rootContent) { _, insets -> applyInsetsPadding(insets); insets }
        }
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.edit_lyrics)
    }

    override fun hasUnsavedChanges(): Boolean {
        return textChanged
    }

    override fun onDiscardChanges() {
        CustomLogger.reportClick("exit_edit_lyrics_popup_continue")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Saves the current text when this item is chosen; the method still returns false in every
        // case.
        if (item.itemId == androidx.media.R.id.title) {
            saveLyrics(binding.edit.text.toString())
        }
        return false
    }

    private fun logEditClick(media: MediaWrapper, where: String?) {
        MediaPlayLogger.reportLyricsWithProperties(
            "click_edit_lyrics",
            media.category,
            where,
            media,
            media.lyrics
        )

    }

    private fun setEditorText(content: String?, cursor: Int) {
        // Removes the previous watcher before setText, so replacing the text by code does not mark
        // changes, and watchers do not pile up.
        binding.edit.removeTextChangedListener(textWatcher)
        binding.edit.setText(content)
        val listener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!textChanged) {
                    // Enables the action only on the first change after a reset, not on every
                    // keystroke.
                    setActionEnabled(true)
                }
                textChanged = true
            }
        }
        binding.edit.addTextChangedListener(listener)
        textWatcher = listener

        // The cursor is set after the pending layout pass; the index must lie within the new
        // text's length.
        binding.edit.post {
            binding.edit.setSelection(cursor)
        }
    }

    private fun applyToolbarInsets(toolbar: Toolbar) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.edit) { _, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            ViewUtil.setTopMargin(toolbar, statusBarInsets.top)
            // Uses the keyboard's bottom when it is open, otherwise the system bar bottom, e.g.
            // keyboard 800 gives 800, and no keyboard with a 48 nav bar gives 48.
            applyImeOffset(if (imeInsets.bottom > 0) imeInsets.bottom else statusBarInsets.bottom)
            insets
        }
    }

    private fun applyImeOffset(imeBottom: Int) {
        // Clears any padding from applyInsetsPadding, so that only the margin offsets the content.
        binding.rootContent.setPadding(0, 0, 0, 0)
        val layoutParams = binding.rootContent.layoutParams as? ViewGroup.MarginLayoutParams
        // Acts only when the margin actually differs, which avoids a relayout and text reset on
        // every inset dispatch.
        if ((layoutParams?.bottomMargin ?: 0) != imeBottom) {
            ViewUtil.setBottomMargin(binding.rootContent, imeBottom)
            binding.rootContent.requestLayout()
            // Re-set the current text and cursor position after the margin change
            val current = binding.edit.editableText.toString()
            setEditorText(current, binding.edit.selectionStart)
        }
    }

    private fun applyInsetsPadding(insets: WindowInsetsCompat) {
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
        binding.rootContent.setPadding(0, 0, 0, ime.bottom)
    }

    private fun saveLyrics(content: String) {
        val media = wrapper ?: return
        binding.lyricsLoading.visibility = View.VISIBLE
        // Saves opened from the lyrics preview are tagged differently from plain edits.
        val from = if ("lyrics_preview" == getActionSource()) {
            "lyrics_search_edit"
        } else {
            "lyrics_edit"
        }
        viewModel.saveLyrics(content, media, from)
    }
}
