package com.music.player.testing;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host's part of ending the app's process at a test's end (it terminates the application, then empties the
 * package manager): as the system, only once the app's start-up work (initApp on the IO pool) is done, so that
 * work never asks a package manager that no longer knows the app's own package. A kept device (start.device) keeps the
 * app's data, and the process starts on it: it is in place before the app's code runs.
 */
@Implements(Application.class)
public class ShadowHostApplication extends ShadowApplication {

    @Override
    public void callAttach(Context context) {
        if (!"android".equals(context.getPackageName())) { // the app's, not the system context's
            ShadowDeviceInstrumentation.useKeptData(context);
        }
        super.callAttach(context);
    }

    @Implementation
    protected void onTerminate() {
        try {
            BackgroundInit.await();
            ShadowDeviceInstrumentation.keepDevice(RuntimeEnvironment.getApplication());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
