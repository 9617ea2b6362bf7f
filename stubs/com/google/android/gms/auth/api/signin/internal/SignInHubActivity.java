// Stand-in for play-services-auth's sign-in screen: with no account picker to show, it answers at
// once with the device's Google account (RESULT_OK), or RESULT_CANCELED when the device has none.
// Needs declaring in the manifest: <activity android:name="com.google.android.gms.auth.api.signin.internal.SignInHubActivity" android:exported="false"/>
package com.google.android.gms.auth.api.signin.internal;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account account = GoogleSignIn.firstDeviceAccount(this);
        Intent result = new Intent();
        if (account != null) {
            result.putExtra("googleSignInAccountName", account.name);
        }
        setResult(account != null ? RESULT_OK : RESULT_CANCELED, result);
        finish();
    }
}
