/*
 * A process-wide entry point that maps a platform name to a login client and gates Google Drive
 * features on a remote config flag. Only "google" resolves to a client. Other names make login,
 * logout and server loading do nothing, and the login callback is not called.
 */
package com.music.player.module.account

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.music.player.drive.server.CloudDriveSever
import app.core.BinaryFunction
import app.core.ConfigManager
import app.core.DeviceCapability
import app.core.LoginClient

class UserManager {

    companion object {

        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UserManager() }

        fun getInstance() = lazyInstance.value
    }

    /**
     * Read once on first use and cached for this singleton's lifetime, so later config changes are
     * not seen.
     */
    private val googleDriveStatus: Long by lazy {
        ConfigManager.getInstance().getLong("google_drive_status")
    }

    fun getSignedInAccount(context: Context): GoogleSignInAccount? {
        if (!isGoogleDriveEnabled()) {
            return null
        }

        // Reuses the live drive server, otherwise builds one from the last signed-in account; null
        // when neither exists.
        val sever = CloudDriveSever.instance ?: loadDriveServer(context, "google")
        return sever?.dispatchers?.account
    }

    private fun getLoginClient(context: Context, platform: String): LoginClient? {
        return when (platform) {
            "google" -> GoogleLoginClient(context)
            else -> null
        }
    }

    fun isGoogleDriveEnabled(): Boolean {
        return DeviceCapability.isSupported() && googleDriveStatus == 1L
    }

    fun loadDriveServer(context: Context, platform: String): CloudDriveSever? {
        return getLoginClient(context, platform)?.getAccount()?.let {
            // This return exits loadDriveServer directly. A null account skips it, and the
            // function yields null.
            return CloudDriveSever.create(it)
        }
    }

    fun hasSignedInAccount(context: Context): Boolean {
        return getSignedInAccount(context) != null
    }

    fun login(context: Context, platform: String, callback: BinaryFunction<in GoogleSignInAccount?, in LoginError?, Unit>) {
        getLoginClient(context, platform)?.login(callback)
    }

    fun logout(context: Context, platform: String) {
        getLoginClient(context, platform)?.logout()
    }
}
