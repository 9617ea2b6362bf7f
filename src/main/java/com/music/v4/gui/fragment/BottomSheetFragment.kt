/*
 * A bottom-sheet dialog that shows a header (title, subtitle, optional icon and cover) above a
 * RecyclerView of action rows. newInstance puts the header bean and header layout id in the
 * arguments, but sets the operation and item source straight on the instance. onCreate reads the
 * arguments and builds the SheetItem fields, whose actions call the operation. onCreateView
 * inflates the root and header and chains them with constraints, and onActivityCreated fills the
 * header and attaches an adapter over the source's items. Tapping an enabled row runs its action
 * and then dismisses the sheet.
 */
package com.music.v4.gui.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.core.CoverLoader
import app.core.ItemSource
import app.core.SheetItem
import app.core.SheetOperation
import app.core.ThemeAttrUtils

import com.music.player.media.MediaWrapperUtils
import com.music.player.module.base.util.ImageLoaderUtils
import com.music.player.module.base.widget.shape.RoundView
import com.music.v4.gui.base.BaseBottomSheetDialogFragment

import music.download.free.muiscplayer.offline.mp3player.R

/**
 * Because operation and sheetItemBuilder are not saved in the arguments, a copy recreated by the
 * system has them null and dismisses itself in onCreate and onActivityCreated.
 */
class BottomSheetFragment : BaseBottomSheetDialogFragment() {
    private lateinit var mRootView: ConstraintLayout
    private lateinit var mTvTitle: TextView
    private lateinit var mTvSubtitle: TextView
    private lateinit var mMediaCover: View
    private var headerIcon: ImageView? = null
    private lateinit var mRvBottomSheet: RecyclerView
    /**
     * These items are assigned only in onCreate, so reading one before then throws
     * UninitializedPropertyAccessException; check isReady first.
     */
    lateinit var play: SheetItem
    lateinit var playNext: SheetItem
    lateinit var playAsAudio: SheetItem
    lateinit var addToPlaylist: SheetItem
    lateinit var addToQueue: SheetItem
    lateinit var powerSavingMode: SheetItem
    lateinit var share: SheetItem
    lateinit var info: SheetItem
    lateinit var removeFromLibrary: SheetItem
    lateinit var delete: SheetItem
    lateinit var edit: SheetItem
    lateinit var shufflePlay: SheetItem
    lateinit var hide: SheetItem
    lateinit var addToFavorites: SheetItem
    lateinit var sleepTimer: SheetItem
    lateinit var viewAlbum: SheetItem
    lateinit var viewArtist: SheetItem
    lateinit var addSongs: SheetItem
    lateinit var addToFolder: SheetItem
    lateinit var reportError: SheetItem
    lateinit var speed: SheetItem
    lateinit var upload: SheetItem
    lateinit var download: SheetItem
    lateinit var logout: SheetItem
    lateinit var viewCloudDrive: SheetItem

    /**
     * True only from the end of onCreate until onDestroy.
     */
    var isReady = false
        private set

    private var adapter: ItemAdapter? = null
    private var headerBean: SheetHeaderBean? = null
    private var headerResId = 0
    /**
     * Set only by newInstance, and read lazily by each item action at click time, so a null value
     * turns every action into a no-op.
     */
    private var operation: SheetOperation? = null
    private var sheetItemBuilder: ItemSource? = null
    /** Invoked when the sheet is dismissed. */
    var onDismissListener: (() -> Unit)? = null
    /** When set, cover is bound when header updates. */
    @set:JvmName("coverBinderValue") var coverBinder: CoverBinder? = null

    /** Bind a View for header cover. */
    fun interface CoverBinder {
        fun bind(coverContainer: View)
    }

    companion object {
        var TAG = "BottomDialogFragment"
        fun newInstance(
            mHeaderBean: SheetHeaderBean,
            @LayoutRes mHeaderResId: Int,
            mOperation: SheetOperation,
            mSheetItemBuilder: ItemSource
        ): BottomSheetFragment {
            // The bundle survives recreation, but the two plain field assignments below do not.
            val ret = BottomSheetFragment()
            val arg = Bundle()
            arg.putParcelable("HEADER_BEAN", mHeaderBean)
            arg.putInt("HEADER_RES_ID", mHeaderResId)
            ret.arguments = arg
            ret.operation = mOperation
            ret.sheetItemBuilder = mSheetItemBuilder
            return ret
        }
    }

    private fun loadCover(bean: SheetHeaderBean) {
        // A binder, when set, takes over completely and the bean's cover data is ignored.
        coverBinder?.let { binder ->
            binder.bind(mMediaCover)
            return
        }
        // The first non-null value wins: localCover, then cover, then the cover derived from
        // mediaWrapper.
        val model: Any? = bean.localCover ?: bean.cover ?: bean.mediaWrapper?.let { MediaWrapperUtils.getCover(it) }
        // Audio wrappers go through CoverLoader, and model is not used on that branch; everything
        // else is loaded rounded with an 8f radius. If the cover view is not an ImageView, the
        // safe cast passes null.
        if (bean.mediaWrapper != null && bean.mediaWrapper!!.isAudioType) {
            CoverLoader.loadCover(mMediaCover as? ImageView, bean.mediaWrapper, bean.placeholderId, 0f, null)
        } else {
            ImageLoaderUtils.loadRounded(
                mMediaCover.context,
                model,
                bean.placeholderId,
                8f,
                mMediaCover as? ImageView,
                null
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This runs before the source check, so the header is filled in even when the sheet is
        // about to dismiss; onCreateView has already set the views it needs.
        updateHeader()

        sheetItemBuilder ?: run {
            // The return stops the adapter from being built when there is no item source.
            dismissAllowingStateLoss()
            return
        }
        val list = sheetItemBuilder!!.getItems()
        adapter = ItemAdapter(list)
        mRvBottomSheet.layoutManager = LinearLayoutManager(activity)
        mRvBottomSheet.adapter = adapter
        // With no item animator, notifyItemChanged from refreshItem redraws a row without the
        // default change animation.
        mRvBottomSheet.itemAnimator = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //get arguments
        headerBean = arguments?.getParcelable("HEADER_BEAN")
        // arguments must be present, as newInstance guarantees; a missing key yields 0.
        headerResId = arguments?.getInt("HEADER_RES_ID")!!
        // dismissAllowingStateLoss does not return from onCreate, so the items below are still
        // built and isReady still becomes true.
        headerBean ?: run {
            dismissAllowingStateLoss()
        }
        operation ?: run {
            dismissAllowingStateLoss()
        }
        sheetItemBuilder ?: run {
            dismissAllowingStateLoss()
        }
        // Each item pairs a string resource and a drawable with a lambda that reads operation when
        // invoked, not when the item is created.
        play = SheetItem(
            R.string.y8,
            R.drawable.pv,
            action = { operation?.play() })
        playNext = SheetItem(
            R.string.yi,
            R.drawable.pw,
            action = { operation?.playNext() })
        playAsAudio = SheetItem(
            R.string.yb,
            R.drawable.p1,
            action = { operation?.playAsAudio() })
        info = SheetItem(
            R.string.qs,
            R.drawable.pt,
            action = { operation?.info() })
        share = SheetItem(
            R.string.a3e,
            R.drawable.ue,
            action = { operation?.share() })
        addToPlaylist = SheetItem(
            R.string.add_to_playlist,
            R.drawable.pr,
            action = { operation?.addToPlaylist() })
        delete = SheetItem(
            R.string.f2,
            R.drawable.ps,
            action = { operation?.delete() })
        removeFromLibrary = SheetItem(
            R.string.st,
            R.drawable.uc,
            action = { operation?.removeFromLibrary() })
        edit = SheetItem(
            R.string.gx,
            R.drawable.ns,
            action = { operation?.edit() })
        shufflePlay = SheetItem(
            R.string.a3x,
            R.drawable.ly,
            action = { operation?.shufflePlay() })
        hide = SheetItem(
            R.string.q8,
            R.drawable.o2,
            action = { operation?.hide() })
        addToFavorites = SheetItem(
            R.string.hd,
            R.drawable.qc,
            action = { operation?.addToFavorites() })
        sleepTimer = SheetItem(
            R.string.a48,
            R.drawable.uo,
            action = { operation?.sleepTimer() })
        viewAlbum = SheetItem(
            R.string.a9j,
            R.drawable.le,
            action = { operation?.viewAlbum() })
        viewArtist = SheetItem(
            R.string.a9k,
            R.drawable.lr,
            action = { operation?.viewArtist() })
        addSongs = SheetItem(
            R.string.add_songs,
            R.drawable.sz,
            action = { operation?.addSongs() })
        addToFolder = SheetItem(
            R.string.a1f,
            R.drawable.tp,
            action = { operation?.addToFolder() })
        reportError = SheetItem(
            R.string.hi,
            R.drawable.o5,
            action = { operation?.reportError() })
        speed = SheetItem(
            R.string.a54,
            R.drawable.v8,
            action = { operation?.speed() })
        addToQueue = SheetItem(
            R.string.add_to_queue,
            R.drawable.sy,
            action = { operation?.addToQueue() })
        powerSavingMode = SheetItem(
            R.string.wm,
            R.drawable.t1,
            action = { operation?.powerSavingMode() })
        upload = SheetItem(
            R.string.a8y,
            R.drawable.n0,
            action = { operation?.upload() })
        download = SheetItem(
            R.string.g_,
            R.drawable.no,
            action = { operation?.download() })
        logout = SheetItem(
            R.string.sa,
            R.drawable.qz,
            action = { operation?.logout() })
        viewCloudDrive = SheetItem(
            R.string.a9l,
            R.drawable.mw,
            action = { operation?.viewCloudDrive() })
        isReady = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(
            R.layout.bo, container,
            false
        ) as ConstraintLayout

        // The header is inflated with the root as parent only to get layout params. It needs a
        // generated id because ConstraintSet connects views by id.
        val mHeader = inflater.inflate(headerResId, mRootView, false)
        mHeader.id = View.generateViewId()

        val set = ConstraintSet()
        // The header must be added before clone so that the cloned set contains it. The list's top
        // is then tied to the header's bottom, and the header's top to the bottom of view f2.
        mRootView.addView(mHeader, 0)
        set.clone(mRootView)
        set.connect(R.id.a43, ConstraintSet.TOP, mHeader.id, ConstraintSet.BOTTOM)
        set.connect(mHeader.id, ConstraintSet.TOP, R.id.f2, ConstraintSet.BOTTOM)
        set.applyTo(mRootView)

        mTvTitle = mHeader.findViewById(R.id.aex)
        mTvSubtitle = mHeader.findViewById(R.id.aem)
        mMediaCover = mHeader.findViewById(R.id.dm)
        // Nullable so header layouts without this view still work; the safe calls in updateHeader
        // then skip it.
        headerIcon = mHeader.findViewById(R.id.u_)
        mRvBottomSheet = mRootView.findViewById(R.id.a43)
        // Clears the window background; onStart does the same for the sheet's container.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return mRootView
    }

    override fun onDestroy() {
        super.onDestroy()
        isReady = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // The container that hosts the sheet view is found only after it is attached, which is why
        // this happens in onStart.
        val parent: View? = view?.parent as View
        parent?.setBackgroundColor(Color.TRANSPARENT)
    }

    fun setCoverBinder(binder: CoverBinder) {
        coverBinder = binder
    }

    /** Re-apply the header bean to the header views. */
    fun updateHeader() {
        // This does nothing while headerBean is null. It touches the lateinit views, so it must
        // not run before onCreateView.
        headerBean?.let { bean ->
            mTvTitle.text = bean.title.orEmpty()
            mTvSubtitle.text = bean.subtitle.orEmpty()
            // A null or blank subtitle collapses its line, so the title alone fills the header.
            mTvSubtitle.visibility = if (bean.subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
            bean.icon?.let {
                headerIcon?.visibility = View.VISIBLE
                headerIcon?.setImageResource(it)
            } ?: run {
                headerIcon?.visibility = View.GONE
            }
            loadCover(bean)
        }
    }

    /** Update only the subtitle line. */
    fun updateSubtitle(subtitle: String?) {
        // Writing back into the bean means a later updateHeader keeps the new subtitle. For
        // example, updateSubtitle("") empties the text and hides the line.
        headerBean?.subtitle = subtitle
        mTvSubtitle.text = subtitle.orEmpty()
        mTvSubtitle.visibility = if (subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    /** Refresh a single list item. */
    fun refreshItem(position: Int) {
        // This does nothing until onActivityCreated has created the adapter.
        adapter?.notifyItemChanged(position)
    }

    /** Refresh all list items. */
    fun refreshAll() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Inner class, so it can call the fragment's getString and context while binding.
     */
    inner class ItemAdapter(private val bottomItemData: List<SheetItem>) :
        RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

        private fun markChecked(item: SheetItem) {
            if (item.enable) {
                when (item.title) {
                    R.string.yi -> item.enable = true
                    else -> {}
                }
            }
        }

        inner class ItemViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            var textView: TextView
            var content: TextView
            var icon: ImageView
            var guide: RoundView

            init {
                textView = itemView.findViewById(R.id.aex)
                content = itemView.findViewById(R.id.abr)
                icon = itemView.findViewById(R.id.sv)
                guide = itemView.findViewById(R.id.q2)
            }
        }

        override fun onBindViewHolder(
            holder: ItemViewHolder,
            position: Int
        ) {
            val item = bottomItemData[position]
            holder.content.text = item.subtitle ?: ""
            // Example: with title text T and subtitle "2x", the row shows "T · " followed by "2x"
            // in content; with a null subtitle it shows "T" and an empty content.
            holder.textView.text = if (item.subtitle.isNullOrBlank()) getString(item.title) else getString(item.title) + " \u00B7 "
            holder.icon.setImageResource(item.icon)
            markChecked(item)
            // A disabled itemView does not fire its click listener on touch, so disabled rows
            // ignore taps even though a listener is set below.
            holder.itemView.isEnabled = item.enable
            holder.textView.isEnabled = item.enable
            holder.icon.isEnabled = item.enable
            // SRC_IN keeps the icon's shape and replaces its color with the theme's secondary
            // color when enabled, or its tertiary color when disabled.
            holder.icon.setColorFilter(
                if (item.enable) ThemeAttrUtils.getThemeColor(context?.theme, com.android.crashx.R.attr.foreground_secondary) else ThemeAttrUtils.getThemeColor(context?.theme, com.android.crashx.R.attr.foreground_tertiary),
                PorterDuff.Mode.SRC_IN
            )
            // The guide view is shown only for items flagged with isShowGuide.
            holder.guide.visibility = if (item.isShowGuide) View.VISIBLE else View.GONE
            // The listener is set on every bind because holders are recycled, so it always
            // captures the item currently at this position.
            holder.itemView.setOnClickListener { onItemClick(item, this@BottomSheetFragment, it) }
        }

        private fun onItemClick(bottomItem: SheetItem, fragment: BottomSheetFragment, view: View?) {
            // The action runs first and the sheet is dismissed after it; state loss is allowed so
            // the dismiss does not throw if state has already been saved.
            bottomItem.action.invoke()
            fragment.dismissAllowingStateLoss()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.bn, parent, false)
            return ItemViewHolder(view)
        }

        override fun getItemCount(): Int = bottomItemData.size
    }
}
