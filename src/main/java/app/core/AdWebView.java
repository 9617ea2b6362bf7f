/*
 * Declares the full surface an ad-rendering web view must offer. It combines many ad-related
 * interfaces with WebView and View methods redeclared by name, such as loading, navigation,
 * measuring, listeners and pause/resume. That lets a class extending WebView satisfy those methods
 * by inheritance. The remaining methods expose ad state: size, placement, overlay info, ad
 * delegate and queue, JavaScript bridges and listeners, cache notification and lifecycle flags.
 * Implementations receive precache callbacks through onCacheKey, as VideoStreamNoopCache does when
 * it derives a cache key.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.ads.zzcgv;
import com.google.android.gms.ads.internal.overlay.ub5;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Under the JSR-305 annotation, every parameter in this interface counts as non-null unless
 * annotated otherwise.
 */
@ParametersAreNonnullByDefault
@VisibleForTesting
public interface AdWebView extends ViewProvider, AdClickListener, AdLifecycle, ResultProvider, AdRenderer, AdTracker, ContextProvider3, AdHost, ResultCallback12, AdDisplay, LifecycleListener3, ValueSupplier4, AdRequestSource, VideoStreamCacheListener {
    boolean canGoBack();

    void destroy();

    @Override
    Context getContext();

    int getHeight();

    ViewGroup.LayoutParams getLayoutParams();

    void getLocationOnScreen(int[] location);

    int getMeasuredHeight();

    int getMeasuredWidth();

    ViewParent getParent();

    int getWidth();

    void goBack();

    void loadData(String data, String mimeType, String encoding);

    /**
     * Same argument order as WebView.loadDataWithBaseURL, so a WebView subclass implements it
     * without extra code.
     */
    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void loadUrl(String url);

    void measure(int widthMeasureSpec, int heightMeasureSpec);

    void onPause();

    void onResume();

    @Override
    void setBackgroundColor(int color);

    void setOnClickListener(View.OnClickListener onClickListener);

    void setOnTouchListener(View.OnTouchListener onTouchListener);

    void setWebChromeClient(WebChromeClient webChromeClient);

    void setWebViewClient(WebViewClient webViewClient);

    @Override
    Activity getActivity();

    @Override
    ComponentPair getAdSettings();

    @Override
    AdStateHolder getAdStateHolder();

    @Override
    zzcgv getAdContent();

    @Override
    AdDelegate getAdDelegate();

    @Override
    AdSize getAdSize();

    boolean isDestroyed();

    boolean isLoaded();

    Context getAppContext();

    /**
     * VideoStreamNoopCache calls this only when its listener is still reachable and the derived
     * key is non-null, passing itself as the task.
     */
    @Override
    void onCacheKey(String cacheKey, AbstractPrecacheTask cacheTask);

    @Override
    Loader2 getValue();

    @Override
    void setAdDelegate(AdDelegate adDelegate);

    @Override
    AdResponse getAdResponse();

    AdContentHolder getAdCache();

    @Override
    Settings3 getAdCallbacks();

    WebViewClient getWebViewClient();

    @Override
    View getView();

    WebView getWebView();

    /**
     * Two separate accessors return ub5 values; keep getOverlayInfo and getPendingOverlayInfo
     * distinct when implementing.
     */
    ub5 getOverlayInfo();

    ub5 getPendingOverlayInfo();

    void setVisibilityFlag(boolean visible);

    void finishLoad();

    void setOverlayInfo(ub5 adOverlayInfo);

    AdPlacement getPlacement();

    boolean isAttached();

    void resetState();

    void setRefreshing(boolean refreshing);

    void setStatus(int status);

    boolean isFirstLoad();

    void clearCache();

    String getAdString();

    void setAdSize(AdSize adSize);

    boolean isTracked();

    void setTracked(boolean tracked);

    void notifyReady();

    void setOverlay(ub5 adOverlayInfo);

    void loadAd(AdResponse adResponse, Settings3 settings);

    void setBackgroundAlpha(int alpha);

    void setAppContext(Context context);

    /**
     * Takes an AdJsBridge instead of a plain Object, unlike WebView.addJavascriptInterface, so
     * implementations adapt the call.
     */
    void addJavascriptInterface(String name, AdJsBridge adJsBridge);

    void setMarkerInterface(MarkerInterface3 markerInterface);

    boolean applyVisibility(boolean visible, int flags);

    void setPlacement(AdPlacement placement);

    void reset();

    void setDebugEnabled(boolean enabled);

    void loadScript(String first, String second, String third);

    void stopLoading();

    /**
     * Registration is by name plus consumer; unregisterJsListener takes the same pair. A
     * MapConsumer such as ListenerWrapper can remove itself through its registry.
     */
    void registerJsListener(String name, MapConsumer mapConsumer);

    void unregisterJsListener(String name, MapConsumer mapConsumer);

    void setScrollEnabled(boolean enabled);

    ObjectWrapper getWrapper();

    boolean isWebViewReady();

    void setAdQueue(AdQueue adQueue);

    FutureResult getFutureResult();

    void onRelease();

    void setAutoRefresh(boolean enabled);

    void setObjectWrapper(ObjectWrapper objectWrapper);

    void closeAd();

    AdQueue getAdQueue();
}
