package com.music.player.testing;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of the start: where the system creates the content providers the manifest declares for the
 * app's main process before Application.onCreate (the hybrid pages' InitProvider keeps the app context so),
 * Robolectric creates none. This creates and registers them (on the host's device), then runs onCreate as the system
 * does, with the app's task in place, as a user's start has it. A phone's windows start in touch mode (the user
 * touches the screen; Robolectric's start out of it, so a
 * focusable view such as a tab strip keeps focus and takes key presses): the host's windows start in it too.
 * Registered for every test and the start (robolectric.properties).
 */
@Implements(Instrumentation.class)
public class ShadowHostInstrumentation extends ShadowDeviceInstrumentation {

    @Implementation
    protected void callApplicationOnCreate(Application app) {
        prepareDevice(app);
        setInTouchMode(true);
        // the user's start: the system made the app's task (its first screen's) before it started the process
        org.robolectric.Shadows.shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setAppTasks(java.util.Collections.singletonList(org.robolectric.shadows.ShadowAppTask.newInstance()));
        try {
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                if (info.processName == null || info.processName.equals(app.getPackageName())) {
                    ContentProviderController.of(Class.forName(info.name).asSubclass(ContentProvider.class)
                            .getDeclaredConstructor().newInstance()).create(info);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        app.onCreate();
    }
}
