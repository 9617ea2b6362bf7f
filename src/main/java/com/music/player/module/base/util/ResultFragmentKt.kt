/*
 * Extension functions that route start-for-result and permission requests through one headless
 * fragment found by a fixed tag. Each public entry point packs a Bundle with an integer
 * "start_type" and its payload. A shared helper then gets or creates the fragment, installs
 * callbacks and calls startRequest. Each callback first removes the fragment with an immediate
 * commit, then runs the caller's callback, so the next request creates a fresh fragment. The tag
 * string is repeated in every function and must stay identical.
 */
package com.music.player.module.base.util

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity

//获取或者创建ResultFragment
fun FragmentActivity.findOrAddResultFragment(): ResultFragment {
    val tag = "com.music.player.ResultFragment"
    val fragment = supportFragmentManager.findFragmentByTag(tag)

    return if (fragment != null) {
        // The cast throws ClassCastException if a fragment of another type holds this tag.
        fragment as ResultFragment
    } else {val resultFragment = ResultFragment()
        supportFragmentManager.beginTransaction()
            .add(resultFragment, tag)
            .commitNowAllowingStateLoss()
        resultFragment
    }
}

private fun AppCompatActivity.internalStartActivityForResult(
    targetClass: Class<*>? = null,
    bundle: Bundle,
    options: ActivityOptionsCompat? = null,
    onSuccess: (Intent?) -> Unit = {},
    onFail: () -> Unit = {}
) {
    val resultFragment = this.findOrAddResultFragment()
    // Every caller shown passes null here.
    resultFragment.setTargetClass(targetClass)  // 设置目标类
    resultFragment.setOnSuccess { result ->
        val tag = "com.music.player.ResultFragment"
        // The removal commit runs at once, so the caller's callback runs after the fragment is
        // detached.
        supportFragmentManager.findFragmentByTag(tag)?.let { fragment ->
            supportFragmentManager.beginTransaction()
                .remove(fragment)
                .commitNowAllowingStateLoss()
        }
        onSuccess(result)
    }
    resultFragment.setOnFail {
        // Same cleanup as the success path; this tag must match the one in
        // findOrAddResultFragment, or the fragment is never removed.
        val tag = "com.music.player.ResultFragment"
        supportFragmentManager.findFragmentByTag(tag)?.let { fragment ->
            supportFragmentManager.beginTransaction()
                .remove(fragment)
                .commitNowAllowingStateLoss()
        }
        onFail()
    }

    resultFragment.startRequest(bundle, options)
}

fun AppCompatActivity.startForResult(
    requestCode: Int,
    intent: Intent,
    onSuccess: (Intent?) -> Unit = {},
    onFail: () -> Unit = {}
) {
    val param = Bundle().apply {
        // Type 1 carries an intent and a request code, and the helper is given null options.
        putInt("start_type", 1)
        putParcelable("intent", intent)
        putInt("request_code", requestCode)
    }

    internalStartActivityForResult(null, param, null, onSuccess, onFail)
}

fun AppCompatActivity.startForResultWithIntent(
    requestCode: Int,
    intent: Intent,
    options: ActivityOptionsCompat? = null,
    onSuccess: (Intent?) -> Unit = {},
    onFail: () -> Unit = {}
) {
    val param = Bundle().apply {
        // Type 2 is the only start type that forwards ActivityOptionsCompat to the fragment.
        putInt("start_type", 2)
        putParcelable("intent", intent)
        putInt("request_code", requestCode)
    }


    internalStartActivityForResult(null, param, options, onSuccess, onFail)
}

fun AppCompatActivity.startForResultWithPendingIntent(
    requestCode: Int,
    pendingIntent: PendingIntent,
    onSuccess: (Intent?) -> Unit = {},
    onFail: () -> Unit = {}
) {
    val param = Bundle().apply {
        putInt("start_type", 3)
        // The pending intent goes under "pending_intent", not "intent", so the fragment must read
        // the key that matches the type.
        putParcelable("pending_intent", pendingIntent)
        putInt("request_code", requestCode)
    }

    internalStartActivityForResult(null, param, null, onSuccess, onFail)
}

fun AppCompatActivity.pickImage(
    success: (Intent?) -> Unit = {},
    fail: () -> Unit = {}
) {
    val pickIntent = Intent(Intent.ACTION_PICK).apply {
        type = "image/*"
    }
    // Request code 101 is fixed, so every image pick shares it.
    startForResultWithIntent(101, pickIntent, onSuccess = success, onFail = fail)
}

fun FragmentActivity.requestMultiplePermissions(
    permissions: Array<String>,
    onPermissionsResult: (Map<String, Boolean>) -> Unit
) {
    val resultFragment =this.findOrAddResultFragment()
    // Permissions use their own callback and launchPermissionRequest instead of startRequest;
    // results arrive as a map keyed by permission string.
    resultFragment.setOnPermissionsResult { results ->
        // 清理Fragment
        val tag = "com.music.player.ResultFragment"
        supportFragmentManager.findFragmentByTag(tag)?.let { fragment ->
            supportFragmentManager.beginTransaction()
                .remove(fragment)
                .commitNowAllowingStateLoss()
        }
        onPermissionsResult(results)
    }
    resultFragment.launchPermissionRequest(permissions)
}

fun AppCompatActivity.requestWriteSettingPermission(
    success: (Intent?) -> Unit = {},
    fail: () -> Unit = {}
) {
    // Settings.System.canWrite exists only from API 23 (M); on older versions, success(null) runs
    // at once and no fragment is created.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (!Settings.System.canWrite(this)) {
            val param = Bundle().apply {
                // This bundle has no intent and no request code, only the type.
                putInt("start_type", 4) // WRITE_SETTINGS类型
            }
            internalStartActivityForResult(null, param, null, success, fail)
        } else {
            success(null)
        }
    } else {
        success(null)
    }
}

/**
 * Only success is passed, so failure falls back to pickImage's empty default.
 */
fun AppCompatActivity.pickFromGallery(success: (Intent?) -> Unit) = pickImage(success)
