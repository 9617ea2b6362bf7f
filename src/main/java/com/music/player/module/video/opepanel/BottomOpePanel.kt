/*
 * The base bottom sheet for an OpePanel supplied by a subclass. The panel is created in onAttach
 * from the host activity, its view is inflated in onCreateView, and its list is bound in onResume.
 * It is notified in onDismiss when the sheet closes. The panel field is the state all these steps
 * share.
 */
package com.music.player.module.video.opepanel

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import music.download.free.muiscplayer.offline.mp3player.R

abstract class BottomOpePanel : BottomSheetDialogFragment() {
    private var panel: OpePanel? = null
    private var activity: AppCompatActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not an AppCompatActivity gets no panel, so the sheet closes itself in
        // onCreateView.
        activity = context as? AppCompatActivity
        activity?.let {
            val createdPanel = createPanel(it)
            setPanel(createdPanel)
        }
    }

    abstract fun createPanel(activity: AppCompatActivity): OpePanel?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no panel there is nothing to show, so the dialog is dismissed and no view is
        // returned. Allowing state loss avoids an exception if the state was already saved.
        val panel = panel ?: run {
            dismissAllowingStateLoss()
            return null
        }
        return panel.createView(inflater, true)?.apply {
            setBackgroundResource(if (this@BottomOpePanel.panel?.isDraggable == true) R.drawable.dr else R.drawable.f1)
        }
    }

    override fun onDetach() {
        super.onDetach()
        activity = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        panel?.onDismissed()
    }

    override fun onResume() {
        super.onResume()

        // bindAdapter runs on every resume, so the list is rebuilt from createItems each time the
        // sheet returns to the foreground.
        panel?.bindAdapter()
    }

    override fun onStart() {
        super.onStart()

        // Clears the sheet container's background so that the drawable set in onCreateView is the
        // only one visible.
        getView()?.parent?.run {
            if (this is View) {
                setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    fun setPanel(panel: OpePanel?) {
        this.panel = panel
    }
}
