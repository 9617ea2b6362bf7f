/*
 * Shows a bottom sheet of share destinations as a list or grid, loads the options off the main
 * thread, and turns a tap on a row into either a targeted ACTION_SEND intent or a clipboard copy.
 * onCreateView inflates the sheet and keeps the RecyclerView. onActivityCreated then sets the
 * layout manager, loads the options and installs MyAdapter, whose row clicks call back into
 * onShareDestSelected. Both outcomes are logged through logEvent, which reads fields of
 * getShareDetail(). Subclasses supply that detail object and the text sent to each target package.
 */
package com.music.player.feature.share

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.NavigationManager
import app.core.ActivityLifecycleHelper
import app.core.DispatcherSet
import app.core.ShareListener
import app.core.ShareDest
import app.core.SearchHistory
import app.core.copyToClipboard
import app.core.ThemeManager
import com.music.player.log.ShareLogger
import com.music.player.module.base.widget.LPProgressBar
import com.music.v4.gui.base.BaseBottomSheetDialogFragment
import kotlinx.coroutines.withContext
import music.download.free.muiscplayer.offline.mp3player.R

abstract class ShareFragment : BaseBottomSheetDialogFragment() {
    /**
     * Assigned in onActivityCreated, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ctxt: Context
    private var recyclerView: RecyclerView? = null
    private var progressBar: LPProgressBar? = null
    /**
     * Read from the "key_entrance" argument in onGetLayoutInflater, which runs before
     * onCreateView, so subclasses can read it during view creation.
     */
    protected var entrance: String? = null

    private var listener: ShareListener? = null

    /**
     * The handle returned by ActivityLifecycleHelper.register, kept so onDestroyView can pass it
     * back to unregister.
     */
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

    // The theme flags the sheet's own inflater gets (see BaseBottomSheetDialogFragment), also used for its rows.
    private val themeOption: Boolean get() = isFullScreen()
    /**
     * Chooses the sheet background in onCreateView and is handed to MyAdapter as applyTheme for
     * its rows.
     */
    private val shareOptionsFlag: Boolean get() = isCancelableOnTouchOutside()

    abstract fun getShareDetail(): ShareDetailInfo

    abstract fun getShareText(packageName: String): String?

    open fun getSpanCount2(): Int {
        // A value of 1 makes every non-footer row use the list layout; any larger value switches
        // them to the grid layout.
        return 1
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        ctxt = requireActivity()
        // recyclerView was found in onCreateView, which runs before this callback.
        recyclerView?.layoutManager = GridLayoutManager(ctxt, getSpanCount2())

        // Tied to the view lifecycle, so the loading coroutine is cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // The options are gathered on the IO dispatcher, and execution returns to the main
            // thread before the adapter is touched.
            val shareOptions = withContext(DispatcherSet.io()) {
                getShareOptions()
            }

            recyclerViewProp?.let {
                it.adapter =
                    MyAdapter(ctxt, shareOptions, shareOptionsFlag).apply {
                        itemClickListener = { data, pos ->
                            onShareDestSelected(data, pos)
                        }
                    }
            }

            // app_count counts only the destinations, not the extra footer row.
            logEvent("click_share", mapOf("app_count" to shareOptions.size))
        }

        // Closes the sheet when the host activity is destroyed; allowing state loss keeps the
        // dismiss from failing after state has been saved.
        lifecycleCallbacks =
            ActivityLifecycleHelper.register(activity, object : ActivityLifecycleHelper.Callbacks() {
                override fun onDestroy() {
                    dismissAllowingStateLoss()
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.nu, container)
        view.setBackgroundResource(if (shareOptionsFlag) R.drawable.dr else R.drawable.f1)
        recyclerView = view.findViewById(R.id.a33)
        progressBar = view.findViewById(R.id.a6d)

        // A tap on the sheet's root view, outside any row, closes it.
        view.setOnClickListener { dismissAllowingStateLoss() }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onActivityCreated.
        ActivityLifecycleHelper.unregister(activity, lifecycleCallbacks)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        entrance = arguments?.getString("key_entrance")
        return super.onGetLayoutInflater(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }


    /**
     * Notifies the listener with the share text. If the destination resolves both a label and an
     * app name, it shares to that app's activity; if its labelRes is R.string.eh, it copies the
     * link instead. The sheet is dismissed on every path, even when neither branch applies.
     */
    open fun onShareDestSelected(shareDest: ShareDest, pos: Int) {
        listener?.onSelected(getShareDetail().shareText)
        val dest = shareDest.getLabel(ctxt.packageManager)
        val appName = shareDest.getName(ctxt.packageManager)
        if (!dest.isNullOrEmpty() && !TextUtils.isEmpty(appName)) {
            val pkg = shareDest.packageName
            val activity = shareDest.activityName
            shareViaPackage(pkg, activity, dest, pos)
        } else if (shareDest.labelRes == R.string.eh) {
            copyLink()
        }
        dismissAllowingStateLoss()
    }

    private fun copyLink() {
        copyToClipboard(getShareDetail().imageUrl)
        // reportShareResult logs videoUrl as share_dest, so it is set first. The fixed position 1
        // is logged as 2.
        getShareDetail().videoUrl = "Copy URL"
        reportShareResult(null, 1)
    }

    private fun shareViaPackage(pkg: String?, activity: String?, dest: String, position: Int) {
        // A null package or activity name ends the share silently, with no history entry, intent
        // or log. The caller still dismisses the sheet.
        if (pkg == null) {
            return
        }
        if (activity == null) {
            return
        }

        SearchHistory.addShareHistory(pkg)
        // Stored so reportShareResult logs the app label as share_dest.
        getShareDetail().videoUrl = dest
        launchShareIntent(pkg, activity, dest, position)
    }

    open fun launchShareIntent(packageName: String, activityName: String, appName: String, position: Int) {
        val share = Intent(Intent.ACTION_SEND)
        share.setPackage(packageName)
        // Addresses the exact activity of the chosen app rather than letting the system offer a
        // chooser.
        share.setClassName(packageName, activityName)
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        share.type = "text/plain"

        // The text comes from the subclass for each package. A null result leaves EXTRA_TEXT null.
        share.putExtra(Intent.EXTRA_TEXT, getShareText(packageName))
        share.putExtra("exit_to_caller", true)
        NavigationManager.startIntent(activity, share)
        // Logged with the default share_succeed action as soon as startIntent returns.
        reportShareResult(packageName, position)
    }


    /**
     * position is the zero-based adapter position and is logged plus one, so the third row (pos 2)
     * is reported as 3.
     */
    fun reportShareResult(
        pkg: String?,
        position: Int,
        action: String = "share_succeed",
        error: String? = null
    ) {
        logEvent(
            action,
            mapOf(
                "share_dest" to getShareDetail().videoUrl,
                "dest_package_name" to pkg,
                "position" to position.plus(1),
                "error" to error
            )
        )
    }

    /**
     * Calls getShareDetail() once for each field, so an override that builds or changes the detail
     * runs three times per event.
     */
    open fun logEvent(action: String, params: Map<String, Any?>?) {
        ShareLogger.reportShare(
            action,
            getShareDetail().filePath,
            getShareDetail().shareText,
            getShareDetail().imageUrl,
            params
        )
    }

    fun setListener(listener: ShareListener) {
        this.listener = listener
    }

    protected val recyclerViewProp: RecyclerView?
        get() = recyclerView

    /**
     * Runs on the IO dispatcher from onActivityCreated, after ctxt has been assigned.
     */
    open fun getShareOptions(): MutableList<ShareDest> {
        return ShareUtils.getTextShareTargets(ctxt)
    }


    /**
     * Adapts the destination list plus one trailing footer row. The row layout depends on
     * getSpanCount2, and taps are forwarded through itemClickListener.
     */
    inner class MyAdapter(
        private val ctx: Context,
        private val list: List<ShareDest>,
        private val applyTheme: Boolean
    ) :
        RecyclerView.Adapter<MyAdapter.MyViewHolder>() {
        /**
         * View type codes: 0 is a list row, 1 is the footer, 2 is a grid cell.
         */
        private var listViewType: Int = 0
        val footerViewType: Int = 1
        private val itemViewType: Int = 2
        var itemClickListener: ((ShareDest, Int) -> Unit)? = null

        override fun getItemViewType(position: Int): Int {
            // one extra position after the list is the footer
            return if (position == this.list.size) {
                footerViewType
            } else {
                if (getSpanCount2() == 1) listViewType else itemViewType
            }
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            val manager = recyclerView.layoutManager as? GridLayoutManager
            manager?.let {
                val lookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // The footer fills a whole row, so with 4 spans it takes 4 and every other
                        // row takes 1.
                        return if (footerViewType == getItemViewType(position)) it.spanCount else 1
                    }
                }
                it.spanSizeLookup = lookup
            }
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            // The footer position has no list entry, so it is bound with null data.
            if (position == this.list.size) {
                holder.bind(null, position)
            } else {
                holder.bind(this.list[position], position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val inflater = LayoutInflater.from(ctx)
            val themeManager: ThemeManager = ThemeManager.getInstance(ctx)
            val themeHelper = themeManager.createThemedInflater(
                this.ctx, inflater, themeOption, applyTheme
            )
            // When the theme manager returns no themed inflater, the plain inflater is used
            // instead. Either way, grid cells use nv while list rows and the footer use nw.
            if (themeHelper != null) {
                return MyViewHolder(
                    themeHelper.inflate(
                        if (itemViewType == viewType) R.layout.nv else R.layout.nw,
                        parent,
                        false
                    )
                )
            }
            return MyViewHolder(
                inflater.inflate(
                    if (itemViewType == viewType) R.layout.nv else R.layout.nw,
                    parent,
                    false
                )
            );
        }

        override fun getItemCount(): Int {
            // The extra slot is the footer, so an empty list still shows one row.
            return this.list.size + 1
        }

        inner class MyViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val icon: ImageView
            val name: TextView
            var data: ShareDest? = null

            init {
                this.icon = itemView.findViewById(R.id.a6a)
                this.name = itemView.findViewById(R.id.a6c)
                itemView.setOnClickListener(this::onClick)
            }

            /**
             * The footer holds null data, so taps on it are ignored. The position is read when the
             * click happens, so it matches the current adapter position.
             */
            fun onClick(v: View?) {
                val dest = this.data
                if (dest != null) {
                    itemClickListener?.let {
                        val listener = it
                        listener(dest, this.bindingAdapterPosition)
                    }
                }
            }

            fun bind(shareDest: ShareDest?, position: Int) {
                this.data = shareDest
                if (shareDest == null) {
                    // Clears a recycled view so the footer shows no stale icon or name.
                    icon.setImageDrawable(null)
                    name.text = null
                } else if (shareDest.appInfo != null) {
                    // icon and name of the target app
                    icon.setImageDrawable(shareDest.getIcon(ctxt))
                    name.text = shareDest.getName(ctxt.packageManager)
                } else {
                    // When there is no app info, the row uses its resource icon and label.
                    icon.setImageResource(shareDest.iconRes)
                    name.setText(shareDest.labelRes)
                }
            }
        }
    }


    companion object
}
