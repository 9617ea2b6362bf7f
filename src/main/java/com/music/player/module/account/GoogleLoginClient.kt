/*
 * Adapts Google Sign-In to the LoginClient interface for the drive feature. One
 * GoogleSignInClient, built lazily with the drive scopes and web client id, serves both login and
 * logout. Login signs out, launches the sign-in intent through startForResult, and hands the
 * callback either the account with a null error or a null account with a LoginError. Logout also
 * releases the shared drive server and the stored drive info.
 */
package com.music.player.module.account

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.music.player.drive.server.CloudDriveSever
import com.music.player.drive.server.DriveApiServer
import com.music.player.module.base.util.UserSPUtil
import com.music.player.module.base.util.startForResult
import app.core.AppLog
import app.core.BinaryFunction
import app.core.LoginClient

class GoogleLoginClient(private val context: Context) : LoginClient {

    companion object {

        // OAuth web client id of the app
        private const val WEB_CLIENT_ID = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"
    }

    private var signInClient: GoogleSignInClient? = null

    /**
     * Builds the client once with email, ID token, server auth code and every scope from
     * DriveApiServer.SCOPES. Later calls return the cached client, so option changes after the
     * first call are not picked up by this instance.
     */
    private fun getSignInClient(context: Context): GoogleSignInClient {
        val requiredScopes = DriveApiServer.SCOPES.toList()
        // first() throws NoSuchElementException when DriveApiServer.SCOPES is empty. The
        // first scope is passed twice: once as initScope and again inside scopes.
        val initScope = Scope(requiredScopes.first())
        val scopes = requiredScopes.map { Scope(it) }.toTypedArray()
        var client = signInClient
        if (client == null) {
            val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(WEB_CLIENT_ID)
                .requestServerAuthCode(WEB_CLIENT_ID)
                .requestScopes(initScope, *scopes)
                .build()
            client = GoogleSignIn.getClient(context, signInOptions)
            signInClient = client
        }

        return client
    }

    /**
     * Order: the Google session is signed out, then the shared drive server is released (skipped
     * when no instance exists), then the drive info stored under the google_drive key is removed.
     */
    override fun logout() {
        val signInClient = getSignInClient(context)
        signInClient.signOut()
        CloudDriveSever.instance?.release()
        UserSPUtil.removeDriveInfo("google_drive")
    }

    override fun login(callback: BinaryFunction<in GoogleSignInAccount?, in LoginError?, Unit>) {
        val context = this.context
        // Only an AppCompatActivity can launch the sign-in intent for a result. With any other
        // context the callback receives an error and the method returns.
        if (context !is AppCompatActivity) {
            callback.invoke(null, LoginError(null, "login requires an activity context"))
            return
        }

        val signInClient = getSignInClient(context)
        // Signing out before taking the intent clears the account chosen last time, so the user is
        // asked to pick an account again.
        signInClient.signOut()
        val startIntent: Intent = signInClient.signInIntent
        val requestCode = 1002

        context.startForResult(
            requestCode,
            startIntent, { result ->
                if (result == null) {
                    callback.invoke(null, LoginError(1000, "login result is null"))
                    return@startForResult
                }
                val signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(result)
                if (signInResult != null && signInResult.isSuccess) {
                    callback.invoke(signInResult.signInAccount, null)
                } else {
                    // When signInResult itself is null, status is null too, and the error carries
                    // a null code and a null message.
                    val status = signInResult?.status
                    AppLog.logDebug("GoogleLoginClient", "google login fail, statusCode:${status?.statusCode} --- message:${status?.statusMessage}")
                    callback.invoke(null, LoginError(status?.statusCode, status?.statusMessage))
                }
            }, {
                // Runs when launching the intent fails. Code 1001 tells this case apart from 1000
                // and from Google status codes.
                callback.invoke(null, LoginError(1001,"login launch throw exception"))
            })
    }

    override fun getAccount(): GoogleSignInAccount? {
        return GoogleSignIn.getLastSignedInAccount(context)
    }
}
