/*
 * Wraps an Android Dialog that is built once in the constructor with a fixed style, background
 * colour and layout. show() displays it without dimming, but only while DeviceInfo2.isContextAlive
 * accepts the context. dismiss() closes it and drops the reference. Because the dismiss listener
 * also clears the reference, a dismissed wrapper never shows again.
 */
package app.core

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import music.download.free.muiscplayer.offline.mp3player.R

class LoadingDialog(
  private val context: Context?,
  onCancelListener: DialogInterface.OnCancelListener?,
  cancelable: Boolean
) {
  private var dialog: Dialog? = null

  init {
    // The dialog field is always null at this point, so the check reduces to context != null. A
    // null context leaves no dialog, and every later call does nothing.
    if (dialog == null && context != null) {
      dialog = Dialog(context, R.style.yo)
      val window = dialog?.window
      if (window != null) {
        window.setBackgroundDrawableResource(
          R.color.ld
        )
      }
      dialog?.setCancelable(cancelable)
      // Clears the reference on any dismissal, so a later show() finds no dialog to display.
      dialog?.setOnDismissListener {
        dialog = null
      }
      if (onCancelListener != null) {
        dialog?.setOnCancelListener(onCancelListener)
      }
      dialog?.setContentView(
        R.layout.ed
      )
    } else {
      dismiss()
    }
  }

  fun dismiss() {
    try {
      dialog?.dismiss()
    } catch (e: IllegalArgumentException) {
      e.printStackTrace()
    }
    dialog = null
  }

  fun show() {
    if (!DeviceInfo2.isContextAlive(context)) {
      return
    }
    // Dim amount 0 keeps the screen behind the loading dialog undarkened.
    dialog?.window?.setDimAmount(0f)
    dialog?.show()
  }
}
