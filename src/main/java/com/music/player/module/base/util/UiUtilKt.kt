/*
 * UI helpers for sizing dialog windows, building toolbar action views, mapping folder names to
 * icons, tinting progress bars and choosing dialog layouts by theme. The menu helpers inflate a
 * view and install it as the MenuItem's actionView. They route its clicks back to
 * Fragment.onOptionsItemSelected with that same item, so the fragment's normal menu handling runs.
 * Both layout pickers choose between two layouts depending on whether ThemeManager reports theme
 * mode 101. The end of the file holds thin aliases that forward unchanged to these helpers. Some
 * of them use JvmName so that top-level and extension forms with the same name can coexist.
 */
@file:JvmName("UiUtilKt")

package com.music.player.module.base.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import music.download.free.muiscplayer.offline.mp3player.R
import app.core.DeviceCapability
import app.core.DisplayUtil
import app.core.ScreenInfo
import app.core.ThemeManager
import app.core.setDebouncedClickListener

fun setupDialogWindow(context: Context, dialog: Dialog) {
    dialog.window?.run {
        setBackgroundDrawable(ColorDrawable(0))
        // Screen width minus 40dp, but never wider than 320dp
        val width = minOf(DisplayUtil.getScreenWidth(context) - DisplayUtil.dpToPx(context, 40f), DisplayUtil.dpToPx(context, 320f))
        // Height wraps the content. For example, with a screen width of 800px, dpToPx(40) = 80 and
        // dpToPx(320) = 640, the width is min(720, 640) = 640. With a 640px screen it is min(560,
        // 640) = 560.
        setLayout(width, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
    }
}

/**
 * Returns null when the fragment has no activity. Because the view is inflated with no parent, the
 * root's layout params are not applied. The cast throws if the layout root is not an
 * AppCompatImageView. Clicks here are not debounced, unlike the text button below.
 */
fun createMenuIconButton(fragment: Fragment, menuItem: MenuItem): View? {
    val context = fragment.activity ?: return null
    val btn = LayoutInflater.from(context).inflate(R.layout.kt, null) as AppCompatImageView
    btn.setOnClickListener {
        fragment.onOptionsItemSelected(menuItem)
    }
    menuItem.actionView = btn
    return btn
}

/**
 * Same flow as the icon button, but the view is a TextView labelled from stringId and uses the
 * debounced click listener.
 */
fun configMenuTextButton(fragment: Fragment, menuItem: MenuItem, stringId: Int): View? {
    val context = fragment.activity ?: return null
    val btn = LayoutInflater.from(context).inflate(R.layout.ku, null) as TextView
    btn.text = context.getString(stringId)
    btn.setDebouncedClickListener {
        fragment.onOptionsItemSelected(menuItem)
    }
    menuItem.actionView = btn
    return btn
}

@DrawableRes
fun getFolderIconRes(folder: String): Int? {
    // Needs an exact, case-insensitive match. Any other name, such as "WhatsApp Images", returns
    // null, so callers must handle a missing icon.
    return when {
        folder.equals("camera", ignoreCase = true) -> R.drawable.og
        folder.equals("whatsapp", ignoreCase = true) -> R.drawable.oo
        folder.equals("bluetooth", ignoreCase = true) -> R.drawable.of
        folder.equals("messenger", ignoreCase = true) -> R.drawable.ok
        folder.equals("snapchat", ignoreCase = true) -> R.drawable.on
        folder.equals("instagram", ignoreCase = true) -> R.drawable.oi
        folder.equals("facebook", ignoreCase = true) -> R.drawable.oh
        else -> null
    }
}

fun tintProgressBar(
    context: Context,
    progressBar: ProgressBar,
    @ColorRes color: Int
) {
    // Applies the tint only below API 21. On newer devices the call does nothing.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        val drawable = DrawableCompat.wrap(progressBar.indeterminateDrawable)
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, color))
        progressBar.indeterminateDrawable = DrawableCompat.unwrap(drawable)
    }
}

fun getDialogId(context: Context): Int {
    // Theme mode 101 selects the first layout, and every other mode selects the second.
    return if (ThemeManager.getThemeMode(context) == 101) {
        R.layout.bd
    } else {
        R.layout.be
    }
}

fun inflateDialog(activity: Activity): View {
    // Inflated with no parent, so the caller attaches the view, for example to a dialog.
    return LayoutInflater.from(activity).inflate(getDialogId(activity), null)
}

fun getAltDialogLayoutId(context: Context): Int {
    return if (ThemeManager.getThemeMode(context) == 101) {
        R.layout.bf
    } else {
        R.layout.bg
    }
}

fun shouldShowWideLayout(): Boolean {
    // Both conditions must hold: a tablet with exactly four columns returns false.
    return DeviceCapability.isTablet() && ScreenInfo.getColumnCount() > 4
}

// The names callers use for the helpers above.
fun adjustDialogLayout(context: Context, dialog: Dialog) = setupDialogWindow(context, dialog)

/**
 * Without a distinct JVM name, this extension would have the same JVM signature as the top-level
 * adjustDialogLayout(Context, Dialog), because the receiver becomes the first parameter.
 */
@JvmName("adjustDialogLayoutOf")
fun Context.adjustDialogLayout(dialog: Dialog) = setupDialogWindow(this, dialog)

@JvmName("setDialogLayoutOf")
fun Context.setDialogLayout(dialog: Dialog) = setupDialogWindow(this, dialog)

/**
 * These aliases, like the ones above, apply the same transparent background and capped width.
 */
fun adjustDialogWidth(context: Context, dialog: Dialog) = setupDialogWindow(context, dialog)

fun applyDialogStyle(context: Context, dialog: Dialog) = setupDialogWindow(context, dialog)

fun applyDialogWindow(context: Context, dialog: Dialog) = setupDialogWindow(context, dialog)

fun applyWindowStyle(context: Context, dialog: Dialog) = setupDialogWindow(context, dialog)

fun configureDialog(context: Context, dialog: Dialog) = setupDialogWindow(context, dialog)

fun getDialogLayoutId(context: Context): Int = getDialogId(context)

fun createMenuButton(fragment: Fragment, menuItem: MenuItem): View? = createMenuIconButton(fragment, menuItem)

fun createMenuActionView(fragment: Fragment, menuItem: MenuItem): View? = createMenuIconButton(fragment, menuItem)

/**
 * This is needed for the same signature clash, with createMenuActionView(Fragment, MenuItem) just
 * above.
 */
@JvmName("createMenuActionViewOf")
fun Fragment.createMenuActionView(menuItem: MenuItem): View? = createMenuIconButton(this, menuItem)

fun createMenuTextButton(fragment: Fragment, menuItem: MenuItem, stringId: Int): View? =
    configMenuTextButton(fragment, menuItem, stringId)
