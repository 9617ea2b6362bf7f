/*
 * Decides whether to show a one-time showcase guide that points at a share view, shows it, and
 * later hides it, with all state kept in static fields. The config is parsed once from the
 * "share_config" JSON string and cached for the life of the process. A weak reference to the
 * showing guide blocks a second guide until dismissGuide runs. Passing isClick = true records a
 * flag that stops later guides.
 */
package com.music.player.feature.share;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.music.player.app.MusicPlayerApplication;

import java.lang.ref.WeakReference;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.SearchHistory;
import app.core.GsonProvider;
import app.core.GuideViewTarget;
import app.core.PackageUtils;
import app.core.ConfigManager;
import app.core.DeviceUtils;
import app.core.DisplayUtil;
import app.core.ThemeAttrUtils;

public class SharePositionHelper {

    private static ShareConfig config;
    private static WeakReference<ShowcaseView> guideRef;

    
    /**
     * The view's context must itself be an Activity, because it is cast directly. The method
     * returns false without showing anything when shouldShowGuide rejects the view.
     */
    public static boolean showGuide(final View targetView) {
        if (!shouldShowGuide(targetView)) {
            return false;
        }

        ShowcaseView showcaseView = new ShowcaseView.Builder(((Activity) targetView.getContext()))
                .setTarget(new GuideViewTarget(targetView))
                .setStyle(R.style.gd)
                .setContentTitle(R.string.a3o)
				.hideOnTouchOutside()
				.build();
        showcaseView.hideButton();
        showcaseView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        showcaseView.setShowcaseColour(ThemeAttrUtils.getThemeColor(targetView.getContext().getTheme(), com.android.crashx.R.attr.main_primary));
        showcaseView.setShowcaseScale(0.4f);

        // The text width comes from the application's tablet check, while the text position below
        // uses the view's own context.
        if (DeviceUtils.isTablet(MusicPlayerApplication.getInstance())) {
            //平板
            showcaseView.useTabletTextWidth();
        } else {
            //手机
            showcaseView.usePhoneTextWidth();
        }

        if (DeviceUtils.isTablet(targetView.getContext())) {
            showcaseView.forceTextPosition(2);
        } else {
            showcaseView.forceTextPosition(0);
        }

        // Held weakly, so the guide can be collected with its activity. While the reference is
        // set, shouldShowGuide rejects new guides.
        guideRef = new WeakReference<>(showcaseView);

        return true;
    }

    /**
     * The reference is cleared even when the guide was collected or already hidden. A click is
     * recorded so the guide is never offered again.
     */
    public synchronized static void dismissGuide(boolean isClick) {
        if (guideRef != null) {
            ShowcaseView showcaseView = guideRef.get();

            if (showcaseView != null && showcaseView.isShowing()) {
                showcaseView.hide();
            }
            guideRef = null;

            if (isClick) {
                SearchHistory.setShareGuideClicked();
            }
        }

    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found. It returns null when given null or
     * when the chain ends on a context that is not a wrapper.
     */
    public static Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        while (!(context instanceof Activity)) {
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                return null;
            }
        }
        return (Activity) context;
    }

    @NonNull
    private synchronized static ShareConfig loadConfig() {
        // The config is parsed once. Missing or unparsable JSON falls back to a default config
        // with both flags true, so the result is never null.
        if (config == null) {
            String json = ConfigManager
                    .getInstance()
                    .getString("share_config");
            try {
                config = GsonProvider.getGson().fromJson(json, ShareConfig.class);
            } catch (Exception ignored) {
            }

            if (config == null) {
                config = new ShareConfig();
            }
        }

        return config;
    }

    private synchronized static boolean shouldShowGuide(View targetView) {
        if (guideRef != null) {
            return false;
        }

        // Every condition must hold: the remote flag is on, the guide was never clicked, and a
        // specific package is installed.
        if (loadConfig().showGuide && !SearchHistory.isShareGuideClicked()) {
            if (PackageUtils.getPackageInfo(targetView.getContext(), "com.alvatix.premium", 0) != null) {
                Rect rect = new Rect();
                if (targetView.getGlobalVisibleRect(rect)) {
                    // The view's visible rectangle must lie fully inside the screen, less 100 px
                    // at the top and bottom. On a 1920 px tall screen, that is the band from y =
                    // 100 to y = 1820.
                    if (new Rect(0, 100, DeviceUtils.getScreenWidth(), DisplayUtil.getScreenHeight(targetView.getContext()) - 100).contains(rect)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static boolean shouldShowOutside() {
        return loadConfig().showOutside;
    }

    @Keep
    private static class ShareConfig {
        private boolean showOutside = true;
        private boolean showGuide = true;

        public void setShowGuide(boolean showGuide) {
            this.showGuide = showGuide;
        }

        public void setShowOutside(boolean showOutside) {
            this.showOutside = showOutside;
        }
    }

}
