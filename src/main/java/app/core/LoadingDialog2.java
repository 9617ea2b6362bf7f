/*
 * Shows one app-wide modal loading dialog with an optional message, held in a static field under
 * the class lock. show2 first checks that the context is still alive and then dismisses any
 * current dialog, so each call builds a new dialog from the fixed layout. setTextOrHide fills the
 * message view or hides it. Both dismiss and the dialog's own dismiss listener clear the static
 * reference.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import music.download.free.muiscplayer.offline.mp3player.R;

public class LoadingDialog2 {
    private static Dialog dialog;

    public static synchronized void show2(Context context, String message, DialogInterface.OnCancelListener listener, boolean isCancelable) {
        synchronized (LoadingDialog2.class) {
            if (!DeviceInfo2.isContextAlive(context)) {
                return;
            }
            dismiss();
            if (dialog == null) {
                dialog = new Dialog(context, R.style.rs);
                dialog.setCancelable(isCancelable);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override // android.content.DialogInterface.OnDismissListener
                    public void onDismiss(DialogInterface dialog2) {
                        // The field is cleared only when the dismissed dialog is still the current
                        // one, so a late callback from an older dialog cannot null out a newer
                        // one.
                        if (LoadingDialog2.dialog == dialog2) {
                            LoadingDialog2.dialog = null;
                        }
                    }
                });
                if (listener != null) {
                    dialog.setOnCancelListener(listener);
                }
                dialog.setContentView(getLayoutRes());
            }
            setTextOrHide(R.id.yd, message);
            dialog.show();
        }
    }

    public static synchronized void dismiss() {
        synchronized (LoadingDialog2.class) {
            if (dialog != null) {
                // Dismissing can throw IllegalArgumentException when the dialog's window is no
                // longer attached; the exception is logged and the reference is cleared anyway.
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                dialog = null;
            }
        }
    }

    protected static void setTextOrHide(int viewId, String text) {
        View view = dialog.findViewById(viewId);
        if (view != null && (view instanceof TextView)) {
            if (TextUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
                return;
            }
            ((TextView) view).setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    protected static int getLayoutRes() {
        return R.layout.du;
    }
}
