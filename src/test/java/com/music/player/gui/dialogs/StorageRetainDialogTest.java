/*
 * Drives the permission flow by hand. Robolectric records permission requests instead of showing
 * system UI. The test takes the request the main screen made at start, marks storage as still
 * askable, and answers every requested permission with DENIED. It then opens the retain sheet and
 * clicks its button, expecting a new recorded request that includes READ_EXTERNAL_STORAGE.
 */
package com.music.player.gui.dialogs;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.music.player.main.MainActivity;
import com.music.player.module.base.util.PermissionUtilKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After the start's storage request is refused, the retain sheet's button asks for storage access again. */
@RunWith(RobolectricTestRunner.class)
public class StorageRetainDialogTest {

    @Test
    public void retainSheetAsksForStorageAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Must be non-null, or the array sizing below throws.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // the user refuses the start's request (the system may still ask again)
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE, true);
        // One result per requested permission, all denied, so the arrays passed to
        // onRequestPermissionsResult line up.
        int[] refused = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(refused, android.content.pm.PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PermissionUtilKt.showStorageRetainDialog(activity);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("guide_storage_permission");
        assertNotNull(sheet);
        // Reuses the first-clickable-RoundTextView search.
        View button = BatteryOptimizationsDialogTest.findClickable(sheet.getView());
        assertNotNull(button);
        button.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(again);
        // getLastRequestedPermission keeps returning the start's request object until another
        // request is made, so the same object here would mean the button asked nothing.
        assertNotSame(asked, again);
        assertTrue(java.util.Arrays.asList(again.requestedPermissions).contains(android.Manifest.permission.READ_EXTERNAL_STORAGE));
    }
}
