/*
 * Starts in-app update flows and passes listener registration and update queries on to
 * collaborators. startUpdateFlow wraps the caller's Activity in an ActivityIntentStarter and hands
 * off to startUpdate, which checks the UpdateInfo and launches its pending intent. Update-info and
 * completion requests go to the Client, keyed by this app's package name. Install-state listeners
 * are kept by the Config.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.install.model.AppUpdateType;

final class AppUpdateController implements UpdateManager {
    private final Context context;
    private final Client client;
    private final Config config;
    private final Handler handler = new Handler(Looper.getMainLooper());

    AppUpdateController(Client client, Config config, Context context) {
        this.client = client;
        this.config = config;
        this.context = context;
    }

    @Override
    public final boolean startUpdateFlow(UpdateInfo updateInfo, @AppUpdateType int updateTypeValue, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        UpdateOptions updateTypeObj = UpdateOptions.of(updateTypeValue);
        if (activity == null) {
            return false;
        }
        return startUpdate(updateInfo, new ActivityIntentStarter(this, activity), updateTypeObj, requestCode);
    }

    public final boolean startUpdate(UpdateInfo updateInfo, IntentSenderStarter activityResultLauncher, UpdateOptions updateType, int requestCode) throws IntentSender.SendIntentException {
        // Each UpdateInfo can launch only one flow: after markFlowUsed, another call with the same
        // object returns false without starting anything. A type the info doesn't allow also
        // returns false.
        if (updateInfo == null || activityResultLauncher == null || updateType == null || !updateInfo.isUpdateTypeAllowed(updateType) || updateInfo.isFlowUsed()) {
            return false;
        }
        // Marked before launching, so if startIntentSenderForResult throws, this UpdateInfo still
        // counts as used and later calls with it return false.
        updateInfo.markFlowUsed();
        activityResultLauncher.startIntentSenderForResult(updateInfo.getPendingIntent(updateType).getIntentSender(), requestCode, null, 0, 0, 0, null);
        return true;
    }

    @Override
    public final synchronized void registerListener(InstallStateListener installStateUpdatedListener) {
        config.register(installStateUpdatedListener);
    }

    @Override
    public final synchronized void unregisterListener(InstallStateListener installStateUpdatedListener) {
        config.unregister(installStateUpdatedListener);
    }

    @Override
    public final Task5<Void> completeUpdate() {
        return client.completeUpdate(context.getPackageName());
    }

    @Override
    public final Task5<UpdateInfo> getAppUpdateInfo() {
        return client.requestUpdateInfo(context.getPackageName());
    }
}
