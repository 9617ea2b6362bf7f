/*
 * Shows a panel that lists video modes, styled by whether videoModeInfo is marked selected.
 * createView inflates the layout, hands the list view to the base OpePanel and keeps the title
 * view. It also colors the title, icon and drag button from isSelected. createItems builds the
 * rows from videoModeInfo, and bindAdapter fills in the title before the base binding runs. Row
 * taps and icon taps go to the optional modeClickCallback and panelClickCallback.
 */
package app.core

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.music.player.module.base.widget.shape.RoundButton
import com.music.player.module.video.ModeContent
import com.music.player.module.video.opepanel.OpeModeViewHolder
import com.music.player.module.video.opepanel.OpePanel
import com.music.player.module.video.opepanel.VideoModeInfo
import music.download.free.muiscplayer.offline.mp3player.R

class VideoModePanel(activity: Activity, private val videoModeInfo: VideoModeInfo) :
    OpePanel(activity) {
    private var titleView: TextView? = null
    /**
     * Receives the tapped mode; while it is null, row taps are ignored.
     */
    var modeClickCallback: Transformer2<ModeContent,Unit>? = null
    var panelClickCallback: NoArgFunction<Unit>? = null

    @SuppressLint("InflateParams")
    override fun createView(inflater: LayoutInflater, showDrag: Boolean): View? {
        val view = inflater.inflate(R.layout.e9, null)
        setRecyclerView(view.findViewById(R.id.a44))
        titleView = view.findViewById(R.id.aex)
        // When selected, the color comes from the activity theme's foreground_primary; otherwise a
        // fixed night color is used regardless of theme.
        titleView?.setTextColor(if (isSelected()) ThemeAttrUtils.getThemeColor(
                        activity.theme,
                        com.android.crashx.R.attr.foreground_primary
                    ) else ContextCompat.getColor(
                        activity, com.android.crashx.R.color.night_foreground_primary
                    )
        )
        val imageView = view.findViewById<ImageView>(R.id.s3)
        imageView.setImageResource(if (isSelected()) R.drawable.h1 else R.drawable.h3)
        // Only a tap on the icon, not on the whole panel, triggers panelClickCallback.
        imageView.setOnClickListener { v -> this.onPanelClick(v) }
        val button = view.findViewById<RoundButton>(R.id.f2)
        button.setRVBackgroundColor(
            if (isSelected()) ThemeAttrUtils.getThemeColor(
                activity.theme,
                com.android.crashx.R.attr.foreground_quaternary
            ) else ContextCompat.getColor(
                activity, com.android.crashx.R.color.night_foreground_quaternary
            )
        )
        // GONE, not INVISIBLE, so the drag button takes no space when showDrag is false.
        button.visibility = if (showDrag) View.VISIBLE else View.GONE
        return view
    }

    override fun createItems(): List<ListItem> {
        // One row per mode (OpeModeViewHolder binds one); the selected mode's row shows the check.
        val items = ViewHolderFactory4.createList(
            OpeModeViewHolder::class.java,
            videoModeInfo.modeContent,
            null,
            ModeItemData(
                videoModeInfo.modeContent,
                videoModeInfo.selected,
                object : ModeSelectionListener {
                    // The row position is unused; only the mode is passed on.
                    override fun onModeSelected(modeContent: ModeContent, position: Int) {
                        if (modeClickCallback == null)return
                        modeClickCallback?.invoke(modeContent)
                    }


                },
                videoModeInfo.selectMode
            )
        )
        return items
    }

    override fun bindAdapter() {
        titleView?.text = videoModeInfo.title
        // titleView is set only by createView; if that has not run, the title is skipped.
        super.bindAdapter()
    }

    private fun onPanelClick(v: View) {
        if (panelClickCallback == null) return
        panelClickCallback?.invoke()
    }

    /**
     * Read live from videoModeInfo, so the styling reflects its value at the moment createView
     * runs.
     */
    fun isSelected(): Boolean = this.videoModeInfo.selected
}
