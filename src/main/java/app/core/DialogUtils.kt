/*
 * Passes each call on unchanged to one AlertDialogs method and returns the dialog it builds.
 * @JvmStatic lets Java callers reach these as plain static methods. The variants differ in three
 * ways: whether texts come as strings or as string resource ids, whether a dialog type picks the
 * layout, and which listeners they take.
 */
package app.core

import androidx.appcompat.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * The app's alert dialogs (built and shown by AlertDialogs), under the names callers use.
 */
object DialogUtils {
    /**
     * Takes texts as strings and a cancel listener. The resource-id variants below take no cancel
     * listener.
     */
    @JvmStatic
    fun createTitledDialog(
        context: Context, title: String?, message: String?, positiveLabel: String?, negativeLabel: String?,
        onCancel: DialogInterface.OnCancelListener?, onPositive: DialogInterface.OnClickListener?,
        onNegative: DialogInterface.OnClickListener?
    ): AlertDialog = AlertDialogs.createTitledDialog(context, title, message, positiveLabel, negativeLabel, onCancel, onPositive, onNegative)

    /** The same dialog from string resources, with a layout type (1 = the alternate layout). */
    @JvmStatic
    fun createTitledDialog(
        context: Context, dialogType: Int, titleRes: Int, messageRes: Int, positiveRes: Int, negativeRes: Int,
        onPositive: DialogInterface.OnClickListener?, onNegative: DialogInterface.OnClickListener?
    ): AlertDialog = AlertDialogs.createResourceTypedDialog(context, dialogType, titleRes, messageRes, positiveRes, negativeRes, onPositive, onNegative)

    /**
     * Passes no button labels, unlike createTitledDialog. The cancel, positive and negative
     * listeners go on as given.
     */
    @JvmStatic
    fun createMessageDialog(
        context: Context, title: String?, message: String?, onCancel: DialogInterface.OnCancelListener?,
        onPositive: DialogInterface.OnClickListener?, onNegative: DialogInterface.OnClickListener?
    ): AlertDialog = AlertDialogs.createMessageDialog(context, title, message, onCancel, onPositive, onNegative)

    /**
     * The resource-id form without a dialog type. It calls createResourceDialog, not the typed
     * builder that the other resource-id variants use.
     */
    @JvmStatic
    fun createDialog(
        context: Context, titleRes: Int, messageRes: Int, positiveRes: Int, negativeRes: Int,
        onPositive: DialogInterface.OnClickListener?, onNegative: DialogInterface.OnClickListener?
    ): AlertDialog = AlertDialogs.createResourceDialog(context, titleRes, messageRes, positiveRes, negativeRes, onPositive, onNegative)

    /**
     * The only variant that takes isDismissible. It goes on to buildDialog with the dialog type,
     * the string texts and all three listeners, and buildDialog's dialog is returned.
     */
    @JvmStatic
    fun showDialog(
        context: Context, dialogType: Int, title: String?, message: String?, positiveLabel: String?, negativeLabel: String?,
        isDismissible: Boolean, onCancel: DialogInterface.OnCancelListener?, onPositive: DialogInterface.OnClickListener?,
        onNegative: DialogInterface.OnClickListener?
    ): AlertDialog = AlertDialogs.buildDialog(context, dialogType, title, message, positiveLabel, negativeLabel, isDismissible, onCancel, onPositive, onNegative)

    /** A confirm / cancel dialog from string resources (a title of 0 shows none). */
    @JvmStatic
    @JvmOverloads
    fun showConfirmDialog(
        activity: Context, dialogType: Int = 0, titleRes: Int, messageRes: Int, confirmTextRes: Int, cancelTextRes: Int,
        onConfirm: DialogInterface.OnClickListener?, onCancel: DialogInterface.OnClickListener?
    ): AlertDialog = AlertDialogs.createResourceTypedDialog(activity, dialogType, titleRes, messageRes, confirmTextRes, cancelTextRes, onConfirm, onCancel)
}
