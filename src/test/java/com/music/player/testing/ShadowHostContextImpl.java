package com.music.player.testing;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of binding: where the system creates a bound service of the app and hands its onBind binder to the
 * connection, Robolectric hands none unless one is registered. On the first bind of each of the app's services this
 * creates the service and registers its binder, then binds as Robolectric does (from the main thread, as the system).
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowHostContextImpl extends ShadowContextImpl {
    private static final Set<ComponentName> created = new HashSet<>();

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // the system creates services on the main thread; the connection hears of it there, later
            new Handler(Looper.getMainLooper()).post(() -> bindService(intent, connection, flags));
            return true;
        }
        ComponentName name = intent.getComponent();
        if (name == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
            name = info == null ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        if (name != null && created.add(name)) {
            try {
                Service service = Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(Service.class),
                        intent).create().get();
                IBinder binder = service.onBind(intent);
                if (binder != null) {
                    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name, binder);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return super.bindService(intent, connection, flags);
    }
}
