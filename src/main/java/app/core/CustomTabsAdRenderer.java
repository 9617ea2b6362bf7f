/*
 * Renders an ad by opening the URL held in the response extras under "tab_url" in a Custom Tab
 * overlay. canRender accepts a request only when the context is an Activity, Custom Tabs are
 * supported and that URL is non-empty. render builds the tab intent and an ad component in a step
 * run on the given executor, attaches the overlay info to the component's callback and yields the
 * component's ad.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.internal.ads.zzcgv;

import java.util.concurrent.Executor;

public final class CustomTabsAdRenderer implements AdRenderer {
    private final Context context;
    private final AdLoader5 adLoader;
    private final Executor executor;
    private final Response response;

    public CustomTabsAdRenderer(Context context, Executor executor, AdLoader5 adLoader, Response response) {
        this.context = context;
        this.adLoader = adLoader;
        this.executor = executor;
        this.response = response;
    }

    /**
     * Any exception thrown while reading the extras is turned into null, which canRender treats as
     * having no URL.
     */
    @Nullable
    private static String getTabUrl(AdResponse response) {
        try {
            return response.extras.getString("tab_url");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final boolean canRender(AdRequest2 request, AdResponse response) {
        Context context = this.context;
        // Requires an Activity context, presumably because the tab is launched from one.
        return (context instanceof Activity)
                && CustomTabsHelper.isSupported(context)
                && !TextUtils.isEmpty(getTabUrl(response));
    }

    @Override
    public final FutureResult render(AdRequest2 request, AdResponse response) {
        String tabUrl = getTabUrl(response);
        // A missing URL leaves the intent data null instead of failing at this point.
        Uri uri = (tabUrl == null) ? null : Uri.parse(tabUrl);
        FutureResult result = com.google.android.gms.internal.ads.u411.Á(null);
        return com.google.android.gms.internal.ads.u411.Æ(result, o -> {
            try {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.intent.setData(uri);
                zzc overlayIntent = new zzc(customTabsIntent.intent, null);
                AdCallback callback = new AdCallback();
                AbstractComponent component = adLoader.buildComponent(new AdRequestConfig2(request, response, null),
                        new RequestParams(new OverlayLauncher(callback), null)
                );

                AdOverlayInfoParcel overlayInfo = new AdOverlayInfoParcel(overlayIntent, null, component.getOverlayListener(), null, new zzcgv(0, 0, false, false, false), null, null);

                // The overlay info is set only after the component exists, because the info needs
                // the component's overlay listener.
                callback.setOverlayInfo(overlayInfo);
                // Notifies the shared response of rendering before the ad result is returned.
                this.response.notifyRendered();

                return com.google.android.gms.internal.ads.u411.Á(component.getAd());
            } catch (Throwable e) {
                // Logs the error, then rethrows the same throwable unchanged.
                AdLog.logErrorWithException("Error in CustomTabsAdRenderer", e);
                throw e;
            }

        }, executor);
    }

}
