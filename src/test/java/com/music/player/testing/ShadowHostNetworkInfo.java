package com.music.player.testing;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * A device names its network's type ("WIFI", "MOBILE"); Robolectric's network info keeps the type but no name
 * (null, which the app sends as a request header). This names it from the type, as the platform does.
 */
@Implements(NetworkInfo.class)
public class ShadowHostNetworkInfo extends ShadowNetworkInfo {
    @Implementation
    protected String getTypeName() {
        return ReflectionHelpers.callStaticMethod(ConnectivityManager.class, "getNetworkTypeName",
                ReflectionHelpers.ClassParameter.from(int.class, getType()));
    }
}
