/*
 * Resolves a cloud drive server for a platform. It reuses the server that UserManager has stored
 * when that server carries an account, and otherwise asks UserManager to log in first. The caller
 * gets the result through the callback, as either a server or an error.
 */
package com.music.player.drive.data

import android.content.Context
import com.google.api.client.json.JsonFactory
import com.google.api.client.json.gson.GsonFactory
import com.music.player.drive.server.CloudDriveSever
import com.music.player.module.account.UserManager

open class BaseDriveRepository {

    private fun requestLogin(
            context: Context,
            from: String,
            callBack: (CloudDriveSever?, Error?) -> Unit
    ) {
        UserManager.getInstance().login(context, from) { account, error ->
            if (account != null) {
                // A successful login builds a new server from the account, passing true as the
                // second argument.
                callBack(CloudDriveSever.create(account, true), null)
            } else {
                callBack(null, error)
            }
        }
    }

    fun checkLogin(
            context: Context,
            platform: String,
            callBack: (CloudDriveSever?, Error?) -> Unit
    ) {
        val mFileServer =
                UserManager.getInstance().loadDriveServer(context, platform)
        val account = mFileServer?.dispatchers?.account
        // A missing server and a server without an account both count as logged out.
        if(account == null) {
            requestLogin(context, platform, callBack)
            return
        }
        callBack(mFileServer, null)
        return
    }

    companion object {
        val jsonFactory: JsonFactory = GsonFactory.getDefaultInstance()
    }
}
