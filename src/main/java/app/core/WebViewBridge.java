/*
 * Declares what a native ad view bridge exposes. This covers lifecycle calls (pause, resume, stop,
 * destroy, clear), collecting signals and tracking data as JSONObjects, and tracking touches,
 * clicks, impressions and views. It also has setters for click and impression info, the ad id,
 * extras and the attached or native ad views.
 */
package app.core;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Map;

import org.json.JSONObject;

public interface WebViewBridge {

    void clear();

    void destroy();

    /**
     * The view maps are raw Map types, so this interface fixes no key or value types;
     * implementations and callers must agree on them.
     */
    JSONObject collectSignals(View view, Map views, Map otherViews);

    JSONObject collectTrackingData(View view, Map views, Map otherViews);

    boolean isEnabled();

    boolean isReady(Bundle bundle);

    void onTouchEvent(@Nullable View view, MotionEvent motionEvent, View view2);

    void pause();

    void recordLoad();

    void registerView(View view);

    void resume();

    void setClickInfo(ClickInfo clickInfo);

    void setAdId(String adId);

    void setExtras(Bundle extras);

    void setImpressionInfo(ImpressionInfo info);

    void setNativeAdView(@Nullable NativeViewHolder nativeAdView);

    void stop();

    void trackClick(View clickedView, Map customClickData);

    /**
     * Besides the clicked view, this takes the declared assets, the unconfirmed click URLs and a
     * flag that decides whether the click declaration is updated.
     */
    void trackClickEvent(View clickedView, Map declaredAssets,
                         Map unconfirmedClickUrls, boolean updateClickDeclaration);

    void trackImpressions(View nativeAdRoot, Map customClickData, Map customImpressionData);

    void trackViews(View nativeAdRoot,
                    View omMeasuredView,
                    Map namedRootViews,
                    Map namedClickViews,
                    boolean firstBecomesAssetNotLogoType);

    void updateExtras(Bundle bundle);

    /**
     * Attaches a view together with the two view maps and the touch and click listeners to use for
     * it.
     */
    void setAttachedView(View view, Map views, Map otherViews, View.OnTouchListener touchListener, View.OnClickListener clickListener);
}
