/*
 * Shows a dialog with a title, a message, two images, a footer and two buttons, which closes
 * through its buttons rather than by back press or an outside tap. Each button click runs its
 * stored lambda, then its overridable hook, then dismisses the dialog. Dismissal then runs the
 * dismiss lambda. Subclasses fill the cached views from onDialogCreated, which runs after styling
 * in onActivityCreated.
 */
package com.music.player.gui.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.music.player.module.base.util.applyDialogStyle
import com.music.player.module.base.widget.LPImageView
import com.music.v4.gui.base.BaseDialogFragment
import music.download.free.muiscplayer.offline.mp3player.R

open class CommonMixedDialog : BaseDialogFragment(), View.OnClickListener {

    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private var firstImage: LPImageView? = null
    private var secondImage: LPImageView? = null
    private var footerView: TextView? = null

    private var onPositiveCallback: (() -> Unit)? = null
    private var onNegativeCallback: (() -> Unit)? = null
    private var onDismissCallback: (() -> Unit)? = null


    /**
     * The no-title request and the cancel flags are set on the dialog before inflating. The cached
     * views stay null until this runs, so subclasses should touch them only from onDialogCreated
     * or later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        val view = inflater.inflate(R.layout.e0, container, false)

        titleView = view.findViewById(R.id.aex)
        messageView = view.findViewById(R.id.aem)
        firstImage = view.findViewById(R.id.r3)
        secondImage = view.findViewById(R.id.sg)
        footerView = view.findViewById(R.id.abq)

        view.findViewById<View>(R.id.a3j).setOnClickListener(this)
        view.findViewById<View>(R.id.sn).setOnClickListener(this)

        return view
    }

    /**
     * Styling needs both the activity and the dialog and is skipped if either is null.
     * onDialogCreated still runs in that case.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let { dialog?.let { dlg -> applyDialogStyle(it, dlg) } }
        onDialogCreated()
    }

    /**
     * Each button uses the same order: lambda, then subclass hook, then dismissAllowingStateLoss.
     * That dismiss call still closes the dialog after state is saved, and it leads to onDismiss,
     * so the dismiss lambda runs last.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.a3j -> {
                onPositiveCallback?.invoke()
                onPositiveClicked()
                dismissAllowingStateLoss()
            }
            R.id.sn -> {
                onNegativeCallback?.invoke()
                onNegativeClicked()
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The dismiss lambda runs before the base class handles the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onDismissCallback?.invoke()
        super.onDismiss(dialog)
    }


    protected open fun onDialogCreated() {
    }

    protected open fun onPositiveClicked() {
    }


    protected open fun onNegativeClicked() {
    }

    companion object {
    }
}
