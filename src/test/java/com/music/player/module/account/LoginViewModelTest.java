package com.music.player.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The login entry opens Google sign-in; on a device without a Google account the sign-in
 * comes back empty, the login is marked failed and no drive screen opens.
 * (The success path cannot run: the play-services-base AAR's GoogleSignInAccount replaces the
 * sign-in stand-in's class in target/classes, so the stand-in's GoogleSignInAccount(Account) is missing.)
 */
@RunWith(RobolectricTestRunner.class)
public class LoginViewModelTest {

    @Test
    public void signInWithoutADeviceAccountFails() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        AppCompatActivity activity = controller.setup().get();

        LoginViewModel model = new LoginViewModel();
        model.login(activity, "setting", true);
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(1), model.getLoginStatus().getValue());

        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SignInHubActivity.class.getName(), signIn.intent.getComponent().getClassName());
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn.intent).setup().get();
        shadowOf(activity).receiveResult(signIn.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        ShadowLooper.idleMainLooper();

        assertEquals(Integer.valueOf(3), model.getLoginStatus().getValue());
        assertNull(model.getSignInAccount().getValue());
        // only the sign-in screen was started: no drive screen
        assertEquals(SignInHubActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
