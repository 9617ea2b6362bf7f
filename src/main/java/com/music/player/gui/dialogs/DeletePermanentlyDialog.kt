/*
 * Confirmation dialog for a permanent delete: it shows a title, a message, optional content lines
 * and an icon, then reports an exposure event. onCreateView inflates the layout and caches the
 * views. onActivityCreated then fills them, so it relies on those cached references. onStart
 * styles the window once it exists. The Builder collects the options and passes them to the
 * constructor, and the caller registers the confirm callback separately through
 * setOnConfirmListener.
 */
package com.music.player.gui.dialogs

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.music.player.log.DialogReportLogger
import com.music.player.module.base.util.applyDialogWindow
import com.music.player.module.base.widget.RoundAvatarView
import com.music.v4.gui.base.BaseDialogFragment
import music.download.free.muiscplayer.offline.mp3player.R
import app.core.CoverLoader
import com.music.player.module.base.util.ImageLoaderUtils

class DeletePermanentlyDialog(
    private val title: String? = null,
    private val message: String? = null,
    private val iconObject: Any? = null,
    private val defaultIconRes: Int = R.drawable.ng,
    private var bgColor: Int? = null,
    private val content: String? = null,
    private val subContent: String? = null,
    val positionSource: String? = null,
    private val isUnKnow: Boolean = false,
    private val type: String? = null
) : BaseDialogFragment(), View.OnClickListener {
    /**
     * Passed unchanged as the fourth argument of ImageLoaderUtils.loadRounded when the icon is
     * loaded from iconObject.
     */
    private val iconSize = 2f

    private var iconView: ImageView? = null
    private var avatarView: RoundAvatarView? = null
    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private var contentView: TextView? = null
    private var subContentView: TextView? = null
    private var tipTextViewL: LinearLayout? = null

    /**
     * When this is null, the confirm click only dismisses the dialog.
     */
    private var confirmAction: (() -> Unit)? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        titleView?.text = title
        messageView?.text = message
        // The tip container is shown if either text is non-empty. For example, content "a" with
        // subContent null shows the container and content, while the next lines hide
        // subContentView.
        tipTextViewL?.visibility = if (!content.isNullOrEmpty() || !subContent.isNullOrEmpty()) View.VISIBLE else View.GONE
        contentView?.text = content
        subContentView?.visibility = if (subContent.isNullOrEmpty()) View.GONE else View.VISIBLE
        subContentView?.text = subContent
        // Only one image view is made visible. isUnKnow takes priority and shows defaultIconRes on
        // the avatar. Otherwise, a non-null bgColor draws the avatar with content as its text and
        // the colour as its fill. In every other case, iconObject is loaded into iconView with
        // defaultIconRes as the fallback.
        if (isUnKnow) {
            avatarView?.visibility = View.VISIBLE
            avatarView?.setImageResource(defaultIconRes)
        } else if (bgColor != null) {
            avatarView?.visibility = View.VISIBLE
            avatarView?.setText(content)
            avatarView?.setColor(bgColor ?: 0xffffffff.toInt())
        } else {
            iconView?.visibility = View.VISIBLE
            ImageLoaderUtils.loadRounded(
                iconView?.context, iconObject, defaultIconRes, iconSize, iconView, null
            )
        }
        // This runs on every onActivityCreated call. The event name is fixed, the source is always
        // "more", and type comes from the Builder, which defaults to "music".
        DialogReportLogger.reportDeleteExposure("delete_double_check_popup", positionSource, getReportSource(), type)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.abi -> {
                dismissAllowingStateLoss()
            }
            R.id.aen -> {
                // The callback runs before the dismiss, so it fires while the fragment is still
                // attached.
                confirmAction?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The title feature must be requested before the dialog's content is set, which is why it
        // happens here ahead of inflation.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A fully transparent window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        // Inflated with attachToRoot false because the fragment attaches the returned view itself.
        val view = inflater.inflate(R.layout.dy, container, false)
        view.findViewById<TextView>(R.id.aen).setOnClickListener(this)
        view.findViewById<TextView>(R.id.abi).setOnClickListener(this)
        titleView = view.findViewById(R.id.aex)
        messageView = view.findViewById(R.id.acu)
        tipTextViewL = view.findViewById(R.id.vt)
        contentView = view.findViewById<TextView>(R.id.abr)
        subContentView = view.findViewById<TextView>(R.id.ael)
        iconView = view.findViewById<ImageView>(R.id.sw)
        avatarView = view.findViewById<RoundAvatarView>(R.id.dm)
        return view
    }

    override fun onStart() {
        super.onStart()
        // Window styling is applied only when both the activity and the dialog exist.
        activity?.let { a ->
            dialog?.let { d ->
                applyDialogWindow(a, d)
            }
        }
    }

    private fun getReportSource(): String = "more"

    /**
     * The action is stored in the field and invoked only by a click on R.id.aen.
     */
    fun setOnConfirmListener(action: (() -> Unit)?) {
        confirmAction = action
    }

    /**
     * A mutable builder whose with methods return the same instance for chaining. Its type default
     * is "music", while the dialog's own constructor default is null.
     */
    data class Builder(
        var title: String? = null,
        var message: String? = null,
        var iconObject: Any? = null,
        var bgColor: Int? = null,
        @DrawableRes var defaultIconRes: Int = R.drawable.ng,
        var content: String? = null,
        var subContent: String? = null,
        var positionSource: String? = null,
        var isUnKnow: Boolean = false,
        var type: String? = "music"
    ) {

        fun withIconObject(iconObject: Any?) = apply { this.iconObject = iconObject }

        fun withDefaultIconRes(defaultIconRes: Int) = apply { this.defaultIconRes = defaultIconRes }

        fun withMessage(message: String) = apply { this.message = message }

        fun withContent(content: String?) = apply { this.content = content }

        fun withPositionSource(positionSource: String?) = apply { this.positionSource = positionSource }

        fun withBgColor(bgColor: Int?) = apply { this.bgColor = bgColor }

        fun withSubContent(subContent: String) = apply { this.subContent = subContent }

        fun withTitle(title: String) = apply { this.title = title }

        fun withType(type: String?) = apply { this.type = type }

        fun withIsUnKnow(state: Boolean) = apply { this.isUnKnow = state }

        /**
         * Arguments are passed in constructor order, where defaultIconRes precedes bgColor even
         * though the builder declares them the other way round.
         */
        fun build(): DeletePermanentlyDialog = DeletePermanentlyDialog(
            title,
            message,
            iconObject,
            defaultIconRes,
            bgColor,
            content,
            subContent,
            positionSource,
            isUnKnow,
            type
        )
    }
}
