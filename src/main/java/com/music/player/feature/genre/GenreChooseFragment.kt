/*
 * Shows seven fixed genres in a three-column grid and lets the user pick and confirm one.
 * onCreateView dismisses the genre choice in AudioPlayerPreparer before inflating, and
 * onActivityCreated locks UnlockState and builds the toolbar, grid, adapter and confirm handler.
 * loadData then fills the adapter. The adapter owns the selection and calls setListener after each
 * tap, which toggles the confirm button. Confirming stores the name, sends an analytics event and
 * goes back.
 */
package com.music.player.feature.genre

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import com.music.player.feature.genre.adapter.GenreChooseAdapter
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.widget.ReporterRecyclerView
import com.music.player.module.base.widget.quickadapter.GridSectionAverageGapItemDecoration
import com.music.player.module.base.widget.shape.RoundTextView
import com.music.v4.gui.base.BaseLazyFragment
import com.alvatix.util.ToastUtil
import app.core.AnalyticsEvent
import app.core.AudioPlayerPreparer
import app.core.GenreItem
import app.core.ListenerOwner
import app.core.ReportProperties
import app.core.ThemeManager
import app.core.UnlockState
import music.download.free.muiscplayer.offline.mp3player.R

class GenreChooseFragment : BaseLazyFragment(), ListenerOwner {
    private var adapter: GenreChooseAdapter? = null

    private var confirmButton: RoundTextView? = null
    private fun onConfirmClick(view: View) {
        // The button's activated state only changes how it looks, so an empty selection is checked
        // here and answered with a toast.
        if (adapter?.selectedItem == null) {
            ToastUtil.show(getString(R.string.lv))
            return
        }
        AudioPlayerPreparer.setGenreChooseName(adapter?.selectedItem?.name)

        reportGenreSelected(adapter?.selectedItem?.name)
        // Runs last, after the name has been stored and the event sent.
        mActivity.onBackPressed()
    }

    /**
     * Sends one Click event tagged genre_select_confirm with the chosen name and the same
     * position_source used for the screen view.
     */
    private fun reportGenreSelected(selectedName: String?) {
        AnalyticsEvent().setEventName("Click")
            .setEventAction("genre_select_confirm")
            .putParam("genre", selectedName)
            .putParam("position_source", getActionSource())
            .send()
    }


    /**
     * The order here is the grid order: with three columns, the seven entries fill rows of three,
     * three and one. If the adapter is still null, nothing is set.
     */
    private fun loadGenres() {
        adapter?.setData(
            mutableListOf(
                GenreItem(R.drawable.ju, getString(R.string.ly)),
                GenreItem(R.drawable.jt, getString(R.string.lx)),
                GenreItem(R.drawable.jz, getString(R.string.m3)),
                GenreItem(R.drawable.jy, getString(R.string.m2)),
                GenreItem(R.drawable.jx, getString(R.string.m1)),
                GenreItem(R.drawable.jw, getString(R.string.m0)),
                GenreItem(R.drawable.jv, getString(R.string.lz))
            )
        )
    }

    override fun buildScreenViewReportProperty(): ReportProperties? {
        return AnalyticsEvent()
            .putParam(
                "position_source",
                getActionSource()
            )

    }

    override fun getScreen(): String {
        return "/genre_select/"
    }


    override fun loadData() {
        super.loadData()
        loadGenres()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        UnlockState.lock()

        // Without a view the method stops after locking, so the toolbar, grid and confirm button
        // are never set up.
        val root = view ?: return

        // init tool bar
        val mToolbar = root.findViewById<Toolbar>(R.id.aao)
        val activity = this.activity
        // The toolbar setup and status bar styling happen only when the host is an
        // AppCompatActivity.
        if (activity is AppCompatActivity) {
            val appCompatActivity = activity
            appCompatActivity.setSupportActionBar(mToolbar)

            //Hide toolbar title
            appCompatActivity.supportActionBar?.title = ""
            val themeKey = ThemeManager.getThemeModelKey(appCompatActivity)
            StatusBarUtil.setup(appCompatActivity, mToolbar, themeKey)
        }


        val recyclerView =
            root.findViewById<ReporterRecyclerView>(android.R.id.list)

        recyclerView.layoutManager =
            GridLayoutManager(context, 3)
        recyclerView.addItemDecoration(
            GridSectionAverageGapItemDecoration(
                11,
                32,
                0,
                0
            )
        )

        // Passing this fragment as the ListenerOwner sends every selection change to setListener
        // below.
        adapter =
            GenreChooseAdapter(
                this
            )
        recyclerView.adapter = adapter

        confirmButton = root.findViewById(R.id.h9)
        confirmButton?.setOnClickListener {
            onConfirmClick(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        AudioPlayerPreparer.dismissGenreChoose()
        return inflater.inflate(R.layout.ft, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Ignores its argument and reads the adapter's selection instead; since the adapter stores the
     * item before calling, any tap activates the button.
     */
    override fun setListener(item: GenreItem?) {
        confirmButton?.isActivated = adapter?.selectedItem != null
    }


}
