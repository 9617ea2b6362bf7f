/*
 * Edits a media item's name, artist, album and cover, and offers a recommended title and artist
 * that can be swapped in and then undone. onCreate reads the media and source from the arguments.
 * bindViews fills the fields, stores their starting values in each field's tag, and starts a
 * background fetch of the recommendation through initRecommendMetaView. The isEdited getter
 * compares the inputs with that recommendation and keeps hasEdits in step with the result, which
 * drives both the replace/undo button and the recommendation status that is logged. Saving writes
 * the cropped cover, updates the library entry, logs what changed and closes the activity.
 */
package com.music.v4.gui.fragment.media

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.core.ArtworkLoader
import app.core.CircleCropOptions
import app.core.CropTransformation
import app.core.DimensionUtils
import app.core.RecommendMetaBean
import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.ImageLoaderUtils
import com.music.player.module.base.widget.LPImageView
import com.music.player.module.viewmodels.MediaInfoViewModel
import com.alvatix.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import music.download.free.muiscplayer.offline.mp3player.R

class MediaInfoEditFragment : BaseMediaEditFragment() {
    private var media: MediaWrapper? = null
    private var artistEditText: EditText? = null
    private var albumEditText: EditText? = null
    /**
     * Passed to every logging call in this fragment to record where the editor was opened from.
     */
    private var positionSource: String? = null

    // 当前输入是否与智能推荐的信息不同
    private var hasEdits = false
    /**
     * Name and artist captured just before a replace, so that the undo branch can restore them.
     */
    private var originalName: String? = null
    private var originalArtist: String? = null

    // 智能推荐的元信息
    private var recommendMetaBean: RecommendMetaBean? = null

    // 为 true 时 resetEditFocus 不再重置焦点
    private var recommendVisible = false

    private val viewModel: MediaInfoViewModel by viewModels()
    override fun isStatusBarAttached(): Boolean {
        return false
    }

    override fun getToolbarTitle(): String {
        return context?.getString(R.string.gz) ?: super.getToolbarTitle()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.go, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Both keys are optional. If the media is missing, media stays null, and saving,
            // cover-click logging and the recommendation setup all return early.
            media = it.getParcelable("arg_media_info")
            positionSource = it.getString("position_source")
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.title) {
            val media = media ?: return false
            val activity = activity ?: return false
            lifecycleScope.launch {
                // The cropped cover is written on the IO dispatcher first. Its result is passed to
                // the library update, and it decides whether "cover" appears in the change
                // description.
                val coverUrl = withContext(Dispatchers.IO) {
                    viewModel.saveCroppedImage(activity)
                }

                val newName = editText?.text.toString().trim()
                val newArtist = artistEditText?.text.toString().trim()
                val newAlbum = albumEditText?.text.toString().trim()
                val newMedia = MediaLibraryManager.getInstance().updateOnlineMediaInfo(
                    media,
                    newName,
                    newArtist,
                    newAlbum,
                    coverUrl
                )
                if (newMedia != null) {
                    // Evaluated through isEdited, which also refreshes hasEdits. No recommendation
                    // gives not_rcmd, inputs that match it give used_rcmd, and anything else gives
                    // unused_rcmd.
                    val rcStatus = when {
                        recommendMetaBean == null -> "not_rcmd"
                        !isEdited -> "used_rcmd"
                        else -> "unused_rcmd"
                    }
                    val recommendId = recommendMetaBean?.label ?: "no_rcmd_popup"
                    // The tags passed here are the values that bindViews first put into the
                    // fields.
                    MediaPlayLogger.reportEdit(
                        "media_edit_info_save", positionSource, newMedia,
                        editText?.tag.toString(),
                        albumEditText?.tag.toString(),
                        artistEditText?.tag.toString(),
                        getChangeDescription(coverUrl), recommendId, rcStatus
                    )
                }
                // The toast and finish run whether or not the update returned a media; only the
                // log depends on it.
                ToastUtil.showToast(R.string.a5p)
                activity.finish()
            }
        }
        // Returns false on every path, including after the save has been launched.
        return false
    }

    override fun hasUnsavedChanges(): Boolean {
        return isTextChanged(editText) || isTextChanged(albumEditText)
                || isTextChanged(artistEditText) || viewModel.hasCroppedImage()
    }

    override fun launchAlbumPicker() {
        super.launchAlbumPicker()
        media?.let {
            MediaPlayLogger.reportSimple(
                "click_change_media_cover",
                positionSource, it
            )
        }
    }

    override fun bindViews(view: View) {
        super.bindViews(view)
        // Refreshes the base counter with the name text whenever the name field gains or loses
        // focus.
        editText?.setOnFocusChangeListener { _, _ ->
            updateCounter(editText?.text.toString())
        }
        // Without an activity, the artist, album and cover views stay unbound and no
        // recommendation is set up.
        val activity = activity ?: return
        artistEditText = view.findViewById(R.id.kq)
        albumEditText = view.findViewById(R.id.kp)
        val image = view.findViewById<LPImageView>(R.id.i0)

        val unknown = activity.getString(R.string.a85)
        val name = media?.baseName
        val artist = media?.artistForDisplay ?: unknown
        val album = media?.albumForDisplay ?: unknown
        // Each field's tag keeps its starting value. The name may be null, while artist and album
        // fall back to the unknown string.
        editText?.tag = name
        editText?.setText(name)
        artistEditText?.setText(artist)
        artistEditText?.tag = artist
        albumEditText?.setText(album)
        albumEditText?.tag = album

        view.findViewById<TextView>(R.id.ac6)?.text = media?.uri?.path
        image?.setOnClickListener { launchAlbumPicker() }
        loadCover(image)

        initRecommendMetaView(view)
    }

    private fun initRecommendMetaView(view: View) {
        val media = media ?: return
        val viewModel = viewModel
        // Only media that the view model reports as matchable get the recommendation panel and its
        // listeners.
        if (!viewModel.isMatchable(media)) return

        val recommendLayout = view.findViewById<View>(R.id.a31)
        val tvRecommendClose = view.findViewById<View>(R.id.tj)
        val btReplace = view.findViewById<TextView>(R.id.adn)
        val tvRecommendName = view.findViewById<TextView>(R.id.ads)
        val tvRecommendArtist = view.findViewById<TextView>(R.id.ado)
        tvRecommendClose.setOnClickListener {
            recommendLayout.visibility = View.GONE
            MediaPlayLogger.reportWithTrigger(
                "click_media_info_rcmd_popup_close", media,
                this.positionSource, recommendMetaBean?.label
            )
        }
        // 智能推荐的替换功能
        btReplace.setOnClickListener {
            // hasEdits was last set by isEdited. True means the inputs differ from the
            // recommendation, so this click swaps the recommendation in. False means they already
            // match, so the click restores the values saved before the last replace.
            if (hasEdits) {
                originalName = editText?.text?.toString()
                originalArtist = artistEditText?.text?.toString()
                editText?.setText(recommendMetaBean?.title)
                artistEditText?.setText(recommendMetaBean?.artist)
                btReplace.setText(R.string.a84)
                ToastUtil.showToast(R.string.a4g)
                // 上报埋点：“替换”
                MediaPlayLogger.reportWithTrigger(
                    "click_media_info_rcmd_popup_replace", media,
                    this.positionSource, recommendMetaBean?.label
                )
            } else {
                editText?.setText(originalName)
                artistEditText?.setText(originalArtist)
                btReplace.setText(R.string.a1a)
                // 上报埋点：“撤销”
                MediaPlayLogger.reportWithTrigger(
                    "click_media_info_rcmd_popup_undo", media,
                    this.positionSource, recommendMetaBean?.label
                )
            }
            // Recomputes hasEdits after the swap so that the next click takes the other branch.
            // For example, after a replace the inputs equal the recommendation, so hasEdits
            // becomes false and the next click undoes.
            isEdited
        }
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int,
                before: Int, count: Int
            ) {
            }

            // Typing that moves away from the recommendation puts the button back to its replace
            // label, and through isEdited also sets hasEdits to true.
            override fun afterTextChanged(s: Editable?) {
                if (isEdited)
                    btReplace.setText(R.string.a1a)
            }
        })
        artistEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int,
                before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Same rule as the name field, since the recommendation covers both name and
                // artist.
                if (isEdited)
                    btReplace.setText(R.string.a1a)
            }
        })

        // 异步获取智能推荐的信息
        recommendVisible = true
        // recommendVisible is set just before this launch, so any resetEditFocus calls made while
        // the fetch runs are ignored.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val recommendMetaBean = viewModel.fetchMediaRecommendMeta(media)
            withContext(Dispatchers.Main) {
                // Skips the update if the view's scope was cancelled during the fetch.
                if (!isActive) return@withContext
                this@MediaInfoEditFragment.recommendMetaBean = recommendMetaBean
                // The panel is shown only when a recommendation exists and differs from the
                // current inputs. This isEdited call also sets hasEdits to true, so the first
                // button click replaces.
                if (recommendMetaBean != null && isEdited) {
                    tvRecommendName.text = getString(
                        R.string.v2,
                        recommendMetaBean.title
                    )
                    tvRecommendArtist.text = getString(
                        R.string.b9,
                        recommendMetaBean.artist
                    )
                    recommendLayout.setBackgroundResource(R.drawable.es)
                    recommendLayout.visibility = View.VISIBLE
                    // 上报埋点
                    withContext(Dispatchers.IO) {
                        MediaPlayLogger.reportWithTrigger(
                            "media_info_rcmd_popup", media, positionSource,
                            recommendMetaBean.label
                        )
                    }
                } else {
                    // Clears recommendVisible so that resetEditFocus runs once. It also drops the
                    // recommendation, so a later save logs not_rcmd and no_rcmd_popup.
                    recommendVisible = false
                    resetEditFocus()
                    this@MediaInfoEditFragment.recommendMetaBean = null
                }
            }
        }
    }

    private fun loadCover(image: LPImageView) {
        ArtworkLoader.loadCover(
            context, media, image,
            3, R.drawable.us, null
        )
        // Each cropped bitmap posted by the view model replaces the initial artwork and is drawn
        // cropped with corners rounded to 8dp.
        viewModel.cropImageLiveData.observe(viewLifecycleOwner) { bitmap ->
            bitmap?.let {
                val options = CircleCropOptions.placeholderOf(R.drawable.us)
                    .transform(
                        CropTransformation(),
                        ImageLoaderUtils.RoundCornerTransformation(
                            DimensionUtils.convertDpToPx(8)
                        )
                    )
                ImageLoaderUtils.loadInto(
                    image.context, it, options,
                    image, null
                )
            }
        }
    }

    // 当前输入的名称或歌手是否与智能推荐的不同，结果同时记录到 hasEdits
    private val isEdited: Boolean
        get() {
            // Both sides are trimmed before comparing, so a recommended "Song" against an input of
            // " Song " counts as equal. A null recommendation never equals existing field text, so
            // the result is true.
            hasEdits = recommendMetaBean?.title?.trim() != editText?.text?.toString()?.trim()
                    || recommendMetaBean?.artist?.trim() != artistEditText?.text?.toString()?.trim()
            return hasEdits
        }

    private fun getChangeDescription(coverUrl: String?): String {
        // Lists the changed parts in a fixed order. For example, a new name plus a saved cover
        // gives "name, cover", and no change gives "nothing".
        val editedTypes = buildList {
            if (isTextChanged(editText)) {
                add("name")
            }
            if (isTextChanged(albumEditText)) {
                add("album")
            }
            if (isTextChanged(artistEditText)) {
                add("artist")
            }
            if (!coverUrl.isNullOrBlank()) {
                add("cover")
            }
        }
        return editedTypes.joinToString().ifEmpty { "nothing" }
    }

    // 智能推荐加载中或已显示时不重置焦点，否则只重置一次
    override fun resetEditFocus() {
        // recommendVisible is true while the fetch runs or the panel is showing. Once a fetch
        // without a usable recommendation clears it, the first call resets focus and sets it
        // again, so later calls do nothing.
        if (!recommendVisible) {
            super.resetEditFocus()
            this.recommendVisible = true
        }
    }
}
