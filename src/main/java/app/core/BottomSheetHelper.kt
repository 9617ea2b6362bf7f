package app.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Shows bottom sheets and dialogs only on a live activity, and ties plain dialogs to their
 * activity so they are dismissed when it is destroyed (no leaked window).
 */
object BottomSheetHelper {

    private fun isAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    /**
     * Shows [fragment] under [tag] on [activity]. Returns false (nothing shown) when the activity
     * is gone or is not a FragmentActivity; after the state is saved the show is allowed to lose
     * state rather than throw.
     */
    @JvmStatic
    fun show(activity: Activity?, fragment: DialogFragment?, tag: String?): Boolean {
        if (fragment == null || !isAlive(activity)) return false
        val fragmentManager = (activity as? FragmentActivity)?.supportFragmentManager ?: return false
        if (fragmentManager.isStateSaved) {
            fragmentManager.beginTransaction().add(fragment, tag).commitAllowingStateLoss()
        } else {
            fragment.show(fragmentManager, tag)
        }
        return true
    }

    @JvmStatic
    fun showDialog(activity: Activity?, fragment: DialogFragment?, tag: String?): Boolean = show(activity, fragment, tag)

    @JvmStatic
    fun showBottomSheet(activity: Activity?, fragment: DialogFragment?, tag: String?): Boolean = show(activity, fragment, tag)

    /**
     * Shows a created dialog on the activity behind [context], unless that activity is already
     * finishing, and dismisses it when the activity is destroyed.
     */
    @JvmStatic
    fun configure(dialog: Dialog, context: Context?) {
        if (context is Activity && !isAlive(context)) return
        (context as? LifecycleOwner)?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    if (dialog.isShowing) dialog.dismiss()
                }
            }
        })
        dialog.show()
    }

    @JvmStatic
    fun setupBottomSheet(dialog: Dialog, context: Context?) = configure(dialog, context)

    @JvmStatic
    fun setupDialog(dialog: Dialog, activity: Activity?) = configure(dialog, activity)
}

/** Shows [fragment] under [tag] on this activity, as BottomSheetHelper.show does. */
fun Activity?.showDialog(fragment: DialogFragment?, tag: String?): Boolean = BottomSheetHelper.show(this, fragment, tag)
