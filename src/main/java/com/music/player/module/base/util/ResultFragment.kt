/*
 * Starts an activity, a pending intent's sender, the write-settings screen or a permission
 * request, and hands each outcome to stored callbacks. The launchers are registered as fields when
 * the fragment is created. The callbacks live in mutable fields that the setters replace, and
 * their defaults do nothing. A result runs whichever callback is stored when it arrives, so set
 * the callbacks before calling startRequest or launchPermissionRequest. startRequest reads a type
 * code from its Bundle to choose the launcher.
 */
package com.music.player.module.base.util

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import app.core.AppLog

/**
 * 结果回调的Fragement
 */
class ResultFragment : Fragment() {
    /**
     * Sends RESULT_OK to onSuccess with the returned data, and every other result code to onFail.
     */
    private val startWithOptionsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        handleResult(it)
    }
    /**
     * Passes the returned data to onSuccess whatever the result code, so a cancelled activity
     * still reaches onSuccess rather than onFail.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onSuccess(it.data)
    }
    private val intentSenderLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) {
        handleResult(it)
    }
    /**
     * Ignores the screen's result code: success depends only on whether the app can write system
     * settings after returning, and below API 23 this always ends in onFail.
     */
    private val writeSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(requireActivity())) {
            onSuccess(null)
        } else {
            onFail()
        }
    }

    private var onSuccess: (Intent?) -> Unit = {}
    private var onFail: () -> Unit = {}

    private val permissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        onPermissionsResult(result)
    }
    /**
     * Receives a map from each requested permission to whether it was granted.
     */
    private var onPermissionsResult: (Map<String, Boolean>) -> Unit = {}

    private var requestCode = -1
    /**
     * When set, the default start type aims its intent at this class.
     */
    private var targetClass: Class<*>? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun handleResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> onSuccess(result.data)
            else -> onFail()
        }
    }

    fun startRequest(options: Bundle?, activityOptions: ActivityOptionsCompat?) {
        // Missing options or keys fall back to -1 and type 1, so a null Bundle launches an empty
        // Intent (or one aimed at targetClass) through the default branch.
        requestCode = options?.getInt("request_code", -1) ?: -1
        val startType = options?.getInt("start_type", 1) ?: 1
        when (startType) {
            // start an activity with the given activity options
            2 -> {
                var intent = options?.getParcelable<Intent>("intent")
                try {
                    startWithOptionsLauncher.launch(intent, activityOptions)
                } catch (e: Exception) {
                    onFail()
                }
            }
            // start the intent sender of a pending intent
            3 -> {
                val pendingIntent = options?.getParcelable<PendingIntent>("pending_intent")

                // If the options hold no pending intent, nothing is launched and neither callback
                // runs.
                pendingIntent?.let {
                    try {
                        val request = IntentSenderRequest.Builder(it.intentSender).build()
                        intentSenderLauncher.launch(request)
                    } catch (e: Exception) {
                        onFail()
                    }
                }
            }
            // ask for the permission to write system settings
            4 -> {
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                // The package: URI opens the setting page for this app alone.
                intent.data = Uri.parse("package:${requireActivity().packageName}")
                try {
                    writeSettingsLauncher.launch(intent)
                } catch (e: Exception) {
                    onFail()
                }
            }
            else -> {
                // Type 1, and any unlisted value such as 7, ends up here.
                var intent = options?.getParcelable<Intent>("intent") ?: Intent()

                targetClass?.let { intent.setClass(requireContext(), it) }

                try {
                    activityLauncher.launch(intent)
                } catch (e: Exception) {
                    // Only this branch reports the caught exception to AppLog before calling
                    // onFail.
                    AppLog.reportCaught(e)
                    onFail()
                }

            }
        }
    }

    /**
     * The outcome goes to onPermissionsResult, never to onSuccess or onFail.
     */
    fun launchPermissionRequest(permissions: Array<String>) {
        permissionsLauncher.launch(permissions)
    }

    fun setOnSuccess(onSuccess: (Intent?) -> Unit) {
        this.onSuccess = onSuccess
    }

    fun setOnFail(onFail: () -> Unit) {
        this.onFail = onFail
    }

    fun setOnPermissionsResult(onPermissionsResult: (Map<String, Boolean>) -> Unit) {
        this.onPermissionsResult = onPermissionsResult
    }

    fun setTargetClass(targetClass: Class<*>?) {
        this.targetClass = targetClass
    }

    companion object
}
