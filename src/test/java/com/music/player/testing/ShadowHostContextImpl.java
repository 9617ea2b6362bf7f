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
    /** Binds made while their service is being created (from its own onCreate): they connect once its binder is known. */
    private static final java.util.Map<ComponentName, java.util.List<Runnable>> waiting = new java.util.HashMap<>();

    /** Each test has a new application, whose services are created anew. */
    private static android.app.Application createdFor;
    /** The services created for the current application: the system ends them with its process. */
    private static final java.util.List<org.robolectric.android.controller.ServiceController<? extends Service>> running = new java.util.ArrayList<>();

    /** The system hands a start of one of the app's running services to that service's onStartCommand. */
    @Implementation
    @Override
    protected ComponentName startService(Intent service) {
        ComponentName started = super.startService(service);
        for (org.robolectric.android.controller.ServiceController<? extends Service> each : running) {
            if (service.getComponent() != null && each.get().getClass().getName().equals(service.getComponent().getClassName())) {
                new Handler(Looper.getMainLooper()).post(() -> each.get().onStartCommand(service, 0, 0));
            }
        }
        return started;
    }

    @Implementation
    @Override
    protected ComponentName startForegroundService(Intent service) {
        return startService(service);
    }

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // the system creates services on the main thread; the connection hears of it there, later
            new Handler(Looper.getMainLooper()).post(() -> bindService(intent, connection, flags));
            return true;
        }
        if (createdFor != RuntimeEnvironment.getApplication()) {
            createdFor = RuntimeEnvironment.getApplication();
            for (org.robolectric.android.controller.ServiceController<? extends Service> service : running) {
                try {
                    service.destroy();
                } catch (RuntimeException e) {
                    // the previous test's process is gone anyway
                }
            }
            running.clear();
            created.clear();
            waiting.clear();
        }
        ComponentName name = intent.getComponent();
        if (name == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
            name = info == null ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        if (name != null && waiting.containsKey(name)) {
            waiting.get(name).add(() -> super.bindService(intent, connection, flags));
            return true;
        }
        if (name != null && created.add(name)) {
            waiting.put(name, new java.util.ArrayList<>());
            try {
                org.robolectric.android.controller.ServiceController<? extends Service> controller =
                        Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(Service.class), intent);
                running.add(controller);
                Service service = controller.create().get();
                IBinder binder = service.onBind(intent);
                if (binder != null) {
                    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name, binder);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            for (Runnable bind : waiting.remove(name)) {
                bind.run();
            }
        }
        return super.bindService(intent, connection, flags);
    }
}
