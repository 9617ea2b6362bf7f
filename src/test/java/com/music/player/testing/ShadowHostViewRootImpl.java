package com.music.player.testing;

import android.os.Build;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.WindowManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * A device's window manager answers the adding of a shown activity's window (and of the windows it opens) with
 * "app visible", so its views get window visibility VISIBLE on the first traversal (onWindowVisibilityChanged).
 * Robolectric's window session gives that answer only with real graphics or a system property, so every window
 * stays GONE. This marks an added window app-visible, as the platform's answer does; the first traversal then
 * dispatches the change as on a device.
 */
@Implements(ViewRootImpl.class)
public class ShadowHostViewRootImpl extends ShadowViewRootImpl {

    @Implementation(minSdk = Build.VERSION_CODES.R)
    protected void setView(View view, WindowManager.LayoutParams attrs, View panelParentView, int userId) {
        HostViewRoot root = reflector(HostViewRoot.class, realObject);
        root.setView(view, attrs, panelParentView, userId);
        root.setAppVisible(true);
    }

    /**
     * Robolectric's legacy graphics keep no canvas a window's draw records into (a view drawn there meets a canvas it
     * does not know), so under them a visible window lays out and dispatches as on a device but does not draw.
     */
    @Implementation(minSdk = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    @Override
    protected boolean draw(boolean fullRedrawNeeded,
            @org.robolectric.annotation.ClassName("android.window.SurfaceSyncGroup") Object activeSyncGroup, boolean syncBuffer) {
        if (org.robolectric.config.ConfigurationRegistry.get(org.robolectric.annotation.GraphicsMode.Mode.class)
                == org.robolectric.annotation.GraphicsMode.Mode.LEGACY) {
            return false;
        }
        return super.draw(fullRedrawNeeded, activeSyncGroup, syncBuffer);
    }

    @ForType(ViewRootImpl.class)
    interface HostViewRoot {
        @Direct
        void setView(View view, WindowManager.LayoutParams attrs, View panelParentView, int userId);

        @Accessor("mAppVisible")
        void setAppVisible(boolean visible);
    }
}
