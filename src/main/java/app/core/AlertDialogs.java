/*
 * Static factories for app-styled AlertDialogs: each public overload fills in defaults and
 * forwards to the next, and only buildDialog constructs the dialog. Resource-id calls run
 * createResourceDialog → createResourceTypedDialog → createTypedDialog → buildDialog, and
 * plain-string calls run createMessageDialog → createTitledDialog → createTypedDialog →
 * buildDialog. Every path through createTypedDialog passes isDismissible as true, so only a direct
 * buildDialog call can stop a cancelable dialog from closing on an outside touch.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.music.player.module.base.util.UiUtilKt;

import music.download.free.muiscplayer.offline.mp3player.R;

public class AlertDialogs {

    /**
     * A resource id of 0 for the title or a button becomes null, so that part is left out or falls
     * back as buildDialog decides. messageResId is resolved unconditionally, so it must be a real
     * string id. No cancel listener is passed, so the cancel setup in buildDialog is skipped.
     */
    public static AlertDialog createResourceTypedDialog(@NonNull Context context, int dialogType, @StringRes int titleResId, @StringRes int messageResId, int positiveButtonResId, int negativeButtonResId, @Nullable OnClickListener onPositiveClickListener, @Nullable OnClickListener onNegativeClickListener) {
        return createTypedDialog(context,
                dialogType,
                titleResId == 0 ? null : context.getString(titleResId),
                context.getString(messageResId),
                positiveButtonResId == 0 ? null : context.getString(positiveButtonResId),
                negativeButtonResId == 0 ? null : context.getString(negativeButtonResId),
                null,
                onPositiveClickListener,
                onNegativeClickListener);
    }

    public static AlertDialog buildDialog(@NonNull Context context, int dialogType, String title, String message, String positiveButtonLabel, String negativeButtonLabel, boolean isDismissible, @Nullable OnCancelListener onCancelListener, @Nullable OnClickListener onPositiveClickListener, @Nullable OnClickListener onNegativeClickListener) {
        // dialogType 1 selects the alternate layout, and 0 or any other value gets the standard
        // one. The layout becomes the builder's custom view before the title, message and buttons
        // are added.
        int layoutResId = dialogType == 1 ? UiUtilKt.getAltDialogLayoutId(context) : UiUtilKt.getDialogLayoutId(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(layoutResId);
        
        // Null and empty strings both count as absent, so "" produces no title rather than a blank
        // one, and the same holds for the message below.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        
        // A button appears if either its listener or its label is given. Example: a listener with
        // a null label shows the btnYes string, while the label "OK" with a null listener still
        // shows an "OK" button that only closes the dialog.
        if (onPositiveClickListener != null || positiveButtonLabel != null) {
            builder.setPositiveButton(positiveButtonLabel == null ? context.getString(R.string.btnYes) : positiveButtonLabel, onPositiveClickListener);
        }
        
        if (onNegativeClickListener != null || negativeButtonLabel != null) {
            builder.setNegativeButton(negativeButtonLabel == null ? context.getString(R.string.btnCancel) : negativeButtonLabel, onNegativeClickListener);
        }
        
        // The cancel settings below are Dialog calls, so they can only run after create().
        AlertDialog dialog = builder.create();
        
        // Without a cancel listener these calls are skipped, isDismissible has no effect, and the
        // dialog keeps the builder's default cancel behaviour.
        if (onCancelListener != null) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(isDismissible);
            dialog.setOnCancelListener(onCancelListener);
        }
        
        BottomSheetHelper.setupBottomSheet(dialog, context);
        UiUtilKt.configureDialog(context, dialog);
        
        return dialog;
    }

    public static AlertDialog createResourceDialog(@NonNull Context context, @StringRes int titleResId, @StringRes int messageResId, int positiveButtonResId, int negativeButtonResId, @Nullable OnClickListener onPositiveClickListener, @Nullable OnClickListener onNegativeClickListener) {
        return createResourceTypedDialog(context,
                0,
                titleResId,
                messageResId,
                positiveButtonResId,
                negativeButtonResId,
                onPositiveClickListener,
                onNegativeClickListener);
    }

    public static AlertDialog createTypedDialog(@NonNull Context context, int dialogType, String title, String message, String positiveButtonLabel, String negativeButtonLabel, @Nullable OnCancelListener onCancelListener, @Nullable OnClickListener onPositiveClickListener, @Nullable OnClickListener onNegativeClickListener) {
        return buildDialog(context,
                dialogType,
                title,
                message,
                positiveButtonLabel,
                negativeButtonLabel,
                true,
                onCancelListener,
                onPositiveClickListener,
                onNegativeClickListener);
    }

    /**
     * With null labels, each button shows btnYes or btnCancel when its listener is non-null and is
     * left out otherwise.
     */
    public static AlertDialog createMessageDialog(@NonNull Context context, String title, String message, @Nullable OnCancelListener onCancelListener, @Nullable OnClickListener onPositiveClickListener, @Nullable OnClickListener onNegativeClickListener) {
        return createTitledDialog(context,
                title,
                message,
                null,
                null,
                onCancelListener,
                onPositiveClickListener,
                onNegativeClickListener);
    }

    public static AlertDialog createTitledDialog(@NonNull Context context, String title, String message, String positiveButtonLabel, String negativeButtonLabel, @Nullable OnCancelListener onCancelListener, @Nullable OnClickListener onPositiveClickListener, @Nullable OnClickListener onNegativeClickListener) {
        return createTypedDialog(context,
                0,
                title,
                message,
                positiveButtonLabel,
                negativeButtonLabel,
                onCancelListener,
                onPositiveClickListener,
                onNegativeClickListener);
    }
}
