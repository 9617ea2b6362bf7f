/*
 * Shows a storage-permission prompt with two two-column grids, filled from the "playback" and
 * "library" request handles, and hides itself once the permission is found granted. A tap on the
 * prompt text, or a retry from any grid item, marks that a grant is awaited. The next
 * StoragePermissionEvent then notifies the StorageListener once and reruns the visibility check.
 * EventBus registration follows attach and detach.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.music.player.eventbus.ListShowEvent
import com.music.player.eventbus.StoragePermissionEvent
import com.music.player.module.trending.GridSpaceDecoration
import com.music.v4.gui.mixlist.BaseAdapter
import com.music.v4.gui.mixlist.viewholder.LibraryViewHolder
import com.music.v4.gui.mixlist.viewholder.PlaybackViewHolder

import java.util.ArrayList

import music.download.free.muiscplayer.offline.mp3player.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.core.DimensionUtils
import app.core.DeviceUtils2
import app.core.EventBus
import app.core.EventBusHelper
import app.core.LibraryExtraInfo
import app.core.ListUtils
import app.core.PermissionHelper
import app.core.PlaybackInfo
import app.core.ThemeAware
import app.core.TypedRequest
import app.core.ViewHolderFactory4

/**
 * View to request user to read storage permission
 */
class HomeNoStoragePermissionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), ThemeAware {
    /**
     * Set by the prompt click and by holder retry callbacks, and cleared when the next
     * StoragePermissionEvent is handled, so the listener fires at most once per request.
     */
    private var awaitingPermission = false
    private var storageListener: StorageListener? = null

    init {
        // The permission check runs before inflation, yet the layout is still inflated and added
        // when the view is already GONE.
        hideIfPermissionGranted()
        val view = LayoutInflater.from(context).inflate(R.layout.ic, this, false)
        setupViews(view)
        addView(view)
    }

    private fun hideIfPermissionGranted() {
        if (PermissionHelper.isStoragePermissionGranted()) {
            // Each call made while the permission is granted posts a new ListShowEvent, so init,
            // every attach and every permission event can each post one.
            visibility = GONE
            EventBus.post(ListShowEvent())
        }
    }

    private fun setupViews(v: View) {
        // Recently played items
        var recentlyPlayed: List<*>? = TypedRequest("playback").requestHandle
            ?.items
        // An empty list becomes null, so empty and missing data take the same path: no holders and
        // an empty adapter.
        if (!ListUtils.isNotEmpty(recentlyPlayed)) {
            recentlyPlayed = null
        }
        run {
            val recyclerView = v.findViewById<RecyclerView>(R.id.vo)
            val holders: MutableList<app.core.ListItem> = ArrayList()
            if (recentlyPlayed != null) {
                holders.addAll(
                    ViewHolderFactory4.createHolders(
                        PlaybackViewHolder::class.java,
                        recentlyPlayed,
                        "home",
                        object : RetryCallback {
                            override fun onRetry() {
                                awaitingPermission = true
                            }
                        })
                )
            }
            val adapter = BaseAdapter(context, holders)
            recyclerView.setAdapter(adapter)
            // GridLayoutManager extends LinearLayoutManager, which is why it fits this type. Its
            // span count of 2 matches the decoration's spanCount below.
            val mgr: LinearLayoutManager = GridLayoutManager(context, 2)
            mgr.orientation = RecyclerView.VERTICAL
            recyclerView.setLayoutManager(mgr)
        }
        // Library items
        var libraryData: List<PlaybackInfo?>? = TypedRequest("library").requestHandle
            ?.items?.filterIsInstance<PlaybackInfo>()
        if (!ListUtils.isNotEmpty(libraryData)) {
            libraryData = null
        }
        run {
            val recyclerView = v.findViewById<RecyclerView>(R.id.vm)
            val holders: MutableList<app.core.ListItem> = ArrayList()
            if (libraryData != null) {
                // Library holders are created one per entry, each with its retry callback inside a
                // LibraryExtraInfo. Recent items instead go through the batch createHolders call.
                for (libraryItemEntry: PlaybackInfo? in libraryData) {
                    holders.add(
                        ViewHolderFactory4.createHolder(
                            LibraryViewHolder::class.java,
                            libraryItemEntry,
                            "home",
                            LibraryExtraInfo(null, object : RetryCallback {
                                override fun onRetry() {
                                    awaitingPermission = true
                                }
                            })
                        )
                    )
                }
            }
            val adapter = BaseAdapter(context, holders)
            recyclerView.setAdapter(adapter)
            val mgr: LinearLayoutManager = GridLayoutManager(context, 2)
            mgr.orientation = RecyclerView.VERTICAL
            recyclerView.setLayoutManager(mgr)
        }
        val isTablet = DeviceUtils2.isTablet(context)
        val spanCount = 2
        val topSpacing = DimensionUtils.dp(16)
        val spacing = DimensionUtils.dp(16)
        // A single decoration instance, with 16 dp top and item spacing, is shared by both lists.
        val dec = GridSpaceDecoration(topSpacing, spacing, spanCount, isTablet)
        val libraryList = v.findViewById<RecyclerView>(R.id.vm)
        libraryList.addItemDecoration(dec)
        val recentList = v.findViewById<RecyclerView>(R.id.vo)
        recentList.addItemDecoration(dec)
        val tv = v.findViewById<TextView>(R.id.es)
        tv.setOnClickListener {
            // Outside a FragmentActivity the tap does nothing, and awaitingPermission stays
            // unchanged.
            if (context is FragmentActivity) {
                awaitingPermission = true
                PermissionHelper.requestStoragePermission(context as FragmentActivity, "home")
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Checking again on attach hides the view if the permission was granted while it was
        // detached.
        hideIfPermissionGranted()
        EventBusHelper.register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StoragePermissionEvent?) {
        // An event that arrives with no pending request skips the listener but still reaches the
        // visibility check.
        if (awaitingPermission) {
            awaitingPermission = false
            // notify for some data's changes.
            if (storageListener != null) {
                storageListener!!.onStoragePermissionGranted()
            }
        }
        hideIfPermissionGranted()
    }

    override fun getView(): View = this

    override fun applyTheme(theme: Resources.Theme) {}

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setStorageListener(storageListener: StorageListener) {
        this.storageListener = storageListener
    }

    interface StorageListener {
        fun onStoragePermissionGranted()
    }

    interface RetryCallback {
        fun onRetry()
    }
}
