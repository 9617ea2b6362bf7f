package com.music.player.module.message;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.music.player.module.base.util.LPMessageSPUtil;
import com.music.player.testing.BackgroundInit;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each start checks the app's version to decide whether to fetch the change log. The user opens the app
 * and leaves at once; at the next start the app still reads its own version (and stores it), not "".
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChangeLogVersionTest {

    @Test
    public void a_openAndLeaveAtOnce() {
        RuntimeEnvironment.getApplication();
    }

    @Test
    public void b_nextStartChecksTheAppsOwnVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackgroundInit.await();
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                LPMessageSPUtil.INSTANCE.getLastVersionCode());
    }
}
