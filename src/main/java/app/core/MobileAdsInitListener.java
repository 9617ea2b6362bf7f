/*
 * Handles the result of ads SDK initialization for a MobileAdsManager. Both outcomes mark the
 * manager as initializing and log an init event with the milliseconds elapsed since its start
 * time. On success, the string result goes to a MobileAdsInitTask on the manager's executor. On
 * failure, the manager's init task fails with a plain Exception.
 */
package app.core;

import javax.annotation.Nullable;

final class MobileAdsInitListener implements ResultListener6 {
    final MobileAdsManager manager;

    MobileAdsInitListener(MobileAdsManager mobileAdsManager) {
        this.manager = mobileAdsManager;
    }

    @Override
    public final void onSuccess(@Nullable Object result) {
        String value = (String) result;
        // Locking on this listener makes the success and failure paths run one at a time.
        synchronized (this) {
            MobileAdsManager.setInitializing(this.manager, true);
            MobileAdsManager.logInitEvent(this.manager, "com.google.android.gms.ads.MobileAds", true, "", (int) (AppRuntime.getClock().currentTimeMillis() - MobileAdsManager.getStartTime(this.manager)));
            MobileAdsManager.getExecutor(this.manager).execute(new MobileAdsInitTask(this, value));
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        synchronized (this) {
            MobileAdsManager.setInitializing(this.manager, true);
            MobileAdsManager.logInitEvent(this.manager, "com.google.android.gms.ads.MobileAds", false, "Internal Error.", (int) (AppRuntime.getClock().currentTimeMillis() - MobileAdsManager.getStartTime(this.manager)));
            MobileAdsManager.getInitTask(this.manager).setException(new Exception());
        }
    }
}
