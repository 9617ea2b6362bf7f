/*
 * Drives the Google Drive login and logout flow for the UI and publishes the outcome through two
 * LiveData fields: the signed-in account and a numeric status. A login may first show a guide
 * prompt, then checks the network, sets status 1 and waits for the requestAfterLogin callback.
 * That callback ends in status 2 with the account, or status 3 with a reported failure. Logout
 * runs from a confirmation dialog and sets status 4.
 */
package com.music.player.module.account

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.music.player.drive.data.BaseDriveRepository
import com.music.player.drive.server.CloudDriveSever
import com.music.player.drive.viewmodel.BaseDriveViewModel
import com.music.player.eventbus.UserAccountInfoUpdate
import com.music.player.feature.fcm.FcmInstanceIdService
import com.music.player.log.AccountLogger
import com.music.player.log.ProfileLogger
import com.alvatix.util.ToastUtil
import app.core.AppLog
import app.core.DialogUtils
import app.core.DriveUtils
import app.core.EventBus
import app.core.GuidePreferences
import app.core.NetworkUtils2
import music.download.free.muiscplayer.offline.mp3player.R

class LoginViewModel : BaseDriveViewModel<BaseDriveRepository>() {

    companion object {

        private const val TAG = "LoginViewModel"
    }

    override fun createRepository(): BaseDriveRepository {
        return BaseDriveRepository()
    }

    val signInAccount = MutableLiveData<GoogleSignInAccount?>()
    // 1: logging in, 2: login succeeded, 3: login failed, 4: logged out
    val loginStatus = MutableLiveData<Int>()

    fun refreshSignInAccount(context: Context) {
        signInAccount.value = UserManager.getInstance().getSignedInAccount(context)
    }

    fun login(activity: Activity, positionSource:String, forceLogin: Boolean = false) {

        // Unless forced, the guide may be shown instead of logging in. Its action calls back with
        // forceLogin true, so the guide is skipped the second time and the recursion stops.
        if (!forceLogin) {
            GuidePreferences.showLoginGuide(activity) {
                login(activity,positionSource,true)
            }.also {
                //如果本次流程展示了引导提示，直接返回
                if(it){
                    AccountLogger.report("login_guide_popup_exposure", positionSource)
                    return
                }
            }
        }

        AccountLogger.report("click_login_entrance",positionSource)
        // Offline attempts stop before status 1 is set, so loginStatus is left unchanged while
        // signInAccount is cleared.
        if (!NetworkUtils2.isNetworkConnected(activity)) {
            signInAccount.value = null
            ToastUtil.show(R.string.v4)
            AccountLogger.reportError("login_fail",positionSource, "7_network disconnected", null)
            return
        }

        // spendTime below is measured from here; a callback arriving 3200 ms later reports 3200.
        val startTime = System.currentTimeMillis()
        loginStatus.value = 1
        requestAfterLogin(activity) { sever, e ->
            val account = sever?.dispatchers?.account
            signInAccount.value = account
            val spendTime = System.currentTimeMillis() - startTime
            if (account != null) {
                if (GuidePreferences.isGuidePending("guide_login")) {
                    GuidePreferences.markGuideShown("guide_login")
                }
                AccountLogger.reportWithUser("login_succeed",positionSource, account.displayName, account.email,spendTime)
                // An empty string is sent when the email is null.
                ProfileLogger.setAccount(account.email ?: "")
                DriveUtils.openDrive(activity,positionSource)
                loginStatus.value = 2
            } else {
                val error = e as? LoginError
                AppLog.logDebug(TAG, "login fail, ${error?.let { "code:${it.code} --- message:${it.message}" }}")

                // The reported error is chosen in order. Missing Play services gives code 1002.
                // Otherwise a lost network gives NETWORK_ERROR. Otherwise the client's own error
                // is kept, which is null when e is not a LoginError.
                val loginError = if (!FcmInstanceIdService.isPlayServicesAvailable()) {
                    ToastUtil.show(R.string.s8)
                    LoginError(1002, "Google Play Service not installed")
                } else if (!NetworkUtils2.isNetworkConnected(activity)) {
                    ToastUtil.show(R.string.j9)
                   LoginError(com.google.android.gms.common.api.CommonStatusCodes.NETWORK_ERROR,"network disconnected")
                } else {
                    ToastUtil.show(R.string.s7)
                    error
                }

                // The error is sent as code_message, such as 1002_Google Play Service not
                // installed; a null error sends null.
                AccountLogger.reportError("login_fail",positionSource, loginError?.let { "${it.code}_${it.message}" }, spendTime)

                loginStatus.value = 3
            }
        }
    }

    fun showLogoutDialog(context: Context, positionSource:String) {
        AccountLogger.report("click_logout",positionSource)
        DialogUtils.createTitledDialog(context,
            context.getString(R.string.sc),
            context.getString(R.string.sd),
            context.getString(R.string.sa),
            null,
            { },
            { dialog, which ->
                ProfileLogger.setAccount("logout")
                AccountLogger.report("click_logout_sure",positionSource)
                // Clears the Google session and drive data. Then the LiveData values and an
                // account update event with 0 tell observers the user is logged out.
                UserManager.getInstance().logout(context, "google")
                signInAccount.value = null
                loginStatus.value = 4
                EventBus.post(UserAccountInfoUpdate(0))
            }, { dialog, which ->

            })

    }

    fun checkLoginState(activity: Activity,positionSource:String) {
        // The live drive server's account decides here, not the config check in isLoggedIn: no
        // account starts login, otherwise the drive opens.
        val account = CloudDriveSever.instance?.dispatchers?.account

        if (account == null) {
            login(activity,positionSource)
        } else {
            DriveUtils.openDrive(activity,positionSource)
        }
    }

    /**
     * Reports whether the Google Drive feature is enabled, not whether an account is signed in.
     */
    fun isLoggedIn(): Boolean {
        return UserManager.getInstance().isGoogleDriveEnabled()
    }
}
