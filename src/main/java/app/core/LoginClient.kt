package app.core

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.music.player.module.account.LoginError

/** One sign-in platform (UserManager picks it by name): signs in, signs out, and gives the signed-in account. */
interface LoginClient {
    /** Signs in; the callback gets the account, or null and the error. */
    fun login(callback: BinaryFunction<in GoogleSignInAccount?, in LoginError?, Unit>)

    fun logout()

    fun getAccount(): GoogleSignInAccount?
}
