// Stand-in for play-services-auth's Auth entry point (Google Sign-In needs Play services, which a
// device without them and Robolectric lack): GoogleSignInApi reads the result of the stand-in's
// sign-in screen.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class Auth {
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    private Auth() {
    }
}
