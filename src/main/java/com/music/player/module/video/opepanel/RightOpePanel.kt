/*
 * Shows an OpePanel as a full-height dialog pinned to the right edge, wrapped in a SwipeBackLayout
 * so a full swipe or an outside tap closes it. Subclasses supply the panel from createPanel in
 * onAttach. onCreateView builds and measures the panel view and records its width. onStart then
 * sizes the window to that width, so the calls must run in the order attach, create view, start.
 * onDismiss passes the close on to the panel.
 */
package com.music.player.module.video.opepanel

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.music.player.module.base.widget.SwipeBackLayout
import music.download.free.muiscplayer.offline.mp3player.R
import app.core.DisplayUtil

abstract class RightOpePanel : DialogFragment() {

    private var attachedActivity: AppCompatActivity? = null

    private var panel: OpePanel? = null
    private var panelWidth: Int? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast gives null for any other host, so no panel is made here and onCreateView
        // dismisses the dialog.
        attachedActivity = context as? AppCompatActivity?
        attachedActivity?.let {
            // This runs on every attach and replaces any panel given earlier through setPanel,
            // even with null.
            setPanel(createPanel(it))
        }
    }

    abstract fun createPanel(activity: AppCompatActivity): OpePanel?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.ok)
    }

    fun setPanel(panel: OpePanel?) {
        this.panel = panel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)

        val swipeBackLayout = SwipeBackLayout(attachedActivity)
        val panel = this.panel
        // Without a panel there is nothing to show, so the dialog closes without state-loss checks
        // and no view is returned.
        if (panel == null) {
            dismissAllowingStateLoss()
            return null
        }
        val panelView = panel.createView(inflater, false)
        val activity = this.attachedActivity
        // The background colour is set only when both the activity and the view exist; otherwise
        // the view keeps its own.
        if (activity != null && panelView != null) {
            panelView.setBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    com.android.crashx.R.color.transparency_black_primary
                )
            )
        }
        swipeBackLayout.setContentView(panelView)
        swipeBackLayout.setScrimColor(ContextCompat.getColor(inflater.context, R.color.ld))
        swipeBackLayout.setEdgeTrackingEnabled(1)
        swipeBackLayout.setEdgeMode(1)
        // A full swipe closes the dialog the same way as the missing-panel path.
        swipeBackLayout.addSwipeListener(object : SwipeBackLayout.SimpleSwipeListener() {
            override fun onFullSwipe() {
                dismissAllowingStateLoss()
            }
        })
        this.panel?.bindAdapter()
        // Measure the panel within the screen bounds so the dialog width can follow it
        panelView?.measure(
            View.MeasureSpec.makeMeasureSpec(
                DisplayUtil.getScreenWidth(
                    attachedActivity
                ), View.MeasureSpec.AT_MOST
            ),
            View.MeasureSpec.makeMeasureSpec(
                DisplayUtil.getScreenHeight(attachedActivity),
                View.MeasureSpec.AT_MOST
            )
        )
        val dialogWindow = dialog?.window
        dialogWindow?.setGravity(Gravity.RIGHT or Gravity.END)
        // For example, on a 1080-pixel-wide screen a panel wanting 700 is measured AT_MOST to 700,
        // and onStart uses that as the window width. A null view leaves this null, and onStart
        // falls back to WRAP_CONTENT.
        panelWidth = panelView?.measuredWidth
        return swipeBackLayout
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference stops the fragment from holding the activity after detach.
        attachedActivity = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Outside taps, cancels and full swipes all pass through here, so the panel hears of every
        // close.
        panel?.onDismissed()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        // onStart runs after onCreateView, so panelWidth is already set. The height always fills
        // the screen.
        dialog?.window?.setLayout(panelWidth ?: ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
    }

}
