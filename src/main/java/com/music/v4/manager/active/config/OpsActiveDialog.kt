/*
 * Shows a full-width promotional popup whose image comes from a caller-supplied provider and whose
 * tap opens the action passed to newInstance. The action and id travel in the fragment arguments.
 * onCreateView configures a titleless, transparent, non-cancelable dialog, and onActivityCreated
 * sizes the window, binds the image and both click handlers, and logs an exposure. A tap on the
 * image routes the action either as an in-app deep link or through the generic URL handler, logs
 * the click, then dismisses, while the close frame only dismisses.
 */
package com.music.v4.manager.active.config

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import app.core.ActionUrlHandler
import app.core.DisplayUtil
import app.core.SchemeUtils
import app.core.toDeepLinkRequest
import app.core.withExtras
import com.music.player.log.CustomLogger
import music.download.free.muiscplayer.offline.mp3player.R

class OpsActiveDialog : DialogFragment() {

    /**
     * The provider is read once in onActivityCreated, so it must be set before then; it lives only
     * in this instance and not in the arguments, so a fragment re-created by the system shows no
     * image.
     */
    private var drawableProvider: (() -> Drawable)? = null;

    companion object {
        fun newInstance(action: String?, advert_id: String?): OpsActiveDialog {
            val dialog = OpsActiveDialog()
            val bundle = Bundle()
            bundle.putString("active_action", action);
            bundle.putString("active_id", advert_id)
            dialog.setArguments(bundle);

            return dialog;
        }

        @JvmStatic
        private fun onActionClick(self: OpsActiveDialog, v: View) {
            val context = self.activity
            // Without an attached activity, or without a stored action, the tap does nothing and
            // the dialog stays open.
            if (context != null) {
                val args = self.arguments
                if (null == args) {
                    return
                }
                val act_action: String = args.getString("active_action") ?: return
                if (SchemeUtils.isAppScheme(act_action)) {
                    SchemeUtils.handle(
                        act_action.toDeepLinkRequest()
                            .withExtras(Bundle().apply {
                                putString("key_source", "popup")
                            })
                            .build(), context
                    )

                } else {
                    ActionUrlHandler.handleActionUrl(context, "", act_action)
                }

                CustomLogger.reportOpsEntrance("Click", act_action, "popup")

                // Dismissing with state loss allowed avoids the exception a normal dismiss throws
                // after the host has saved its state.
                self.dismissAllowingStateLoss()
            }
        }

        @JvmStatic
        private fun onCloseClick(self: OpsActiveDialog, v: View?) {
            self.dismissAllowingStateLoss()
        }

        // Consumes the back key so the dialog can only be closed by its buttons.
        @JvmStatic
        private fun isBackKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            return KeyEvent.KEYCODE_BACK == keyCode
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        getDialog()?.requestWindowFeature(STYLE_NO_TITLE);
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        // Together with the key listener below, this keeps touches outside and the back key from
        // closing the dialog.
        getDialog()?.setCancelable(false);
        getDialog()?.setCanceledOnTouchOutside(false);
        getDialog()?.setOnKeyListener { dialog, keyCode, event ->
            isBackKey(dialog, keyCode, event)
        }
        return inflater.inflate(R.layout.dn, container, false);
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val view: View = getView() ?: return;

        // The window takes the full screen width, and its height wraps the layout.
        dialog?.window?.setLayout(DisplayUtil.screenWidth(getActivity()), WindowManager.LayoutParams.WRAP_CONTENT);

        val activeImage = view.findViewById<AppCompatImageView>(R.id.rz);
        activeImage.setImageDrawable(drawableProvider?.invoke())
        activeImage.setOnClickListener(View.OnClickListener { v: View ->
            onActionClick(this, v);
        });
        val closeImage = view.findViewById<FrameLayout>(R.id.sb);
        closeImage.setOnClickListener(View.OnClickListener { v: View? ->
            onCloseClick(this, v);
        });

        CustomLogger.reportOpsEntrance("Exposure",
            arguments?.getString("active_action"), "popup")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Supplies the image shown in the dialog once its view is created.
    fun setDrawableProvider(provider: (() -> Drawable)?) {
        drawableProvider = provider
    }
}
