/*
 * Queries the app's UDID content provider as a sibling app would, and checks the id row it returns
 * and the empty answer for any other path.
 */
package com.dradaza.premium.core.udid.impl;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import app.core.UdidProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** A sibling app reads this device's id through the manifest's UDID provider. */
@RunWith(RobolectricTestRunner.class)
public class UDIDProviderTest {

    @Test
    public void siblingAppReadsTheDeviceIdRow() {
        Application app = RuntimeEnvironment.getApplication();
        // The authority comes from the provider's companion, built from this app's package name.
        String base = "content://" + UDIDProvider.Companion.authority(app.getPackageName());
        try (Cursor row = app.getContentResolver().query(Uri.parse(base + "/udid"), null, null, null, null)) {
            assertTrue(row.moveToFirst());
            // Column 1 holds the key "udid" and column 2 holds the id itself.
            assertEquals("udid", row.getString(1));
            String udid = row.getString(2);
            assertFalse(udid == null || udid.isEmpty());
            // the device has no ANDROID_ID: the id is a random one, not the hash of nothing
            assertNotEquals("d41d8cd98f00b204e9800998ecf8427e", udid);
            // The provider must hand out the same id that UdidProvider gives inside the app.
            assertEquals(UdidProvider.INSTANCE.getUdid(app, null, true), udid);
        }
        try (Cursor other = app.getContentResolver().query(Uri.parse(base + "/other"), null, null, null, null)) {
            // A path other than /udid gives an empty cursor instead of a row.
            assertEquals(0, other.getCount());
        }
    }
}
