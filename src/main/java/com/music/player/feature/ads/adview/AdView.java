/*
 * Hosts one native ad slot: loadAd2 inflates the placement's layout and asks AdManager2 to load,
 * and AdManager2 answers through the AdStateListener callbacks. A loaded ad is rendered into the
 * container on the main thread, then a ViewVisibilityTracker is started, whose onViewVisible
 * callback records the shown ad and the survey impression. Attach and detach re-add or remove the
 * native ad view and restart or stop tracking. placementConfig must be set before loading,
 * refreshing or inflating.
 */
package com.music.player.feature.ads.adview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.google.android.gms.ads.nativead.MediaView;
import com.music.player.ads.config.AdConfigManager;
import com.music.player.ads.survey.core.Option;
import com.music.player.ads.survey.ui.AdCloseButton;
import com.music.player.feature.ads.track.AdTrackUtil;

import java.util.concurrent.Callable;

import music.download.free.muiscplayer.offline.mp3player.R;

import org.jetbrains.annotations.NotNull;

import app.core.AdAudioHelper;
import app.core.AdErrorHandler;
import app.core.AdManager2;
import app.core.AdMobNativeAdapter;
import app.core.AdResponse2;
import app.core.AdSlot2;
import app.core.AdSurveyData;
import app.core.AdSurveyEvent;
import app.core.AdSurveyPrefs;
import app.core.AdSurveyReporter;
import app.core.AppLog;
import app.core.NativeAdData;
import com.google.android.gms.ads.VideoController;
import app.core.NativeAdViewHolder;
import app.core.PlacementConfig;
import app.core.ViewVisibilityTracker;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.observers.Observers;

public class AdView extends FrameLayout implements AdManager2.AdStateListener, ViewVisibilityTracker.VisibilityListener,
        AdCloseButton.OnSurveyItemSelectListener, AdCloseButton.OnClickFallbackListener {

    protected AdViewListener adListener;
    private String adPos;
    private PlacementConfig placementConfig;
    /**
     * Stamped by onAdRequest; onAdLoaded subtracts it from the current time to get the load time
     * in milliseconds.
     */
    private long requestTime;
    /**
     * Guards dismiss so the listener's onAdClosed fires and the view is removed at most once.
     */
    private boolean closed;
    /**
     * Set when an ad loads and never cleared in this class; showIfLoaded does nothing until it is
     * true.
     */
    private boolean adLoaded;
    private boolean refreshOnClick;
    /**
     * True once the ad holder's played count reaches its slot limit; refreshAd resets it.
     */
    protected boolean validImpression;
    /**
     * When true, the default, inflateLayout hides the view before each load; when false the view
     * is hidden only while no ad data is bound.
     */
    private boolean hideBeforeUpdate = true;

    protected int placementIndex;

    private AdCloseButton closeButton;
    private AdCloseButton.OnClickFallbackListener closeFallbackListener;

    private ViewVisibilityTracker visibilityTracker;
    private AdManager2.AdData adData;

    public AdView(@NonNull Context context) {
        super(context);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    public String getAdPos() {
        return adPos;
    }

    public void setAdListener(@Nullable AdViewListener adListener) {
        this.adListener = adListener;
    }

    public void setAdPos(@Nullable String adPos) {
        this.adPos = adPos;
    }

    public void setCloseButtonFallbackListener(AdCloseButton.OnClickFallbackListener closeFallbackListener) {
        this.closeFallbackListener = closeFallbackListener;
    }

    public void setHideAdViewBeforeAdUpdate(boolean hideAdViewBeforeAdUpdate) {
        hideBeforeUpdate = hideAdViewBeforeAdUpdate;
    }

    public void setPlacementConfig(@Nullable PlacementConfig placementConfig) {
        this.placementConfig = placementConfig;
    }

    public void setRefreshAfterClick(boolean refreshAfterClick) {
        refreshOnClick = refreshAfterClick;
    }

    /**
     * Looks up the child with the Material library's container id; the result is null until a
     * layout containing that id has been inflated.
     */
    private ViewGroup getAdContainer() {
        return findViewById(com.google.android.material.R.id.container);
    }

    /**
     * Detaches the holder's native ad view from the container but keeps adData, so
     * onAttachedToWindow can add the view back.
     */
    private void removeAdView() {
        ViewGroup container = getAdContainer();
        if (container == null) return;
        Object viewHolder = container.getTag(R.id.hb);

        if (viewHolder instanceof NativeAdViewHolder) {
            container.removeView(((NativeAdViewHolder) viewHolder).getNativeAdView());
        }
    }

    protected void refreshCloseButton() {
        setupCloseButton();
    }

    /**
     * The old tracking stops only when a different ad is bound. The tracker is created once and
     * started for any non-null ad, so rebinding the same ad restarts the existing tracker.
     */
    private void bindAdData(AdManager2.AdData adData) {
        if (this.adData != adData) {
            stopTracking();
        }

        this.adData = adData;
        if (adData != null) {
            if (visibilityTracker == null) {
                visibilityTracker = new ViewVisibilityTracker(this, this);
            }
            visibilityTracker.startTracking();
        }
    }

    public void rebindAdData() {
        bindAdData(adData);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdManager2.AdData adData = this.adData;
        // Only an ad that is already bound is restored; detaching removed its view and stopped
        // tracking, and this puts the view back before tracking starts again.
        if (adData != null) {
            restoreAdView();
            bindAdData(adData);
        }
    }

    private void restoreAdView() {
        ViewGroup container = getAdContainer();
        if (container == null) return;
        Object viewHolder = container.getTag(R.id.hb);
        if (viewHolder instanceof NativeAdViewHolder) {
            android.view.View nativeAdView = ((NativeAdViewHolder) viewHolder).getNativeAdView();
            if (nativeAdView != null && nativeAdView.getParent() == null) {
                container.addView(nativeAdView);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTracking();
        removeAdView();
    }

    @Override
    public void onSurveyItemSelected(@NotNull Option option) {
    }

    /**
     * Records a click with the bound ad's params when an ad is bound, then forwards the click to
     * the fallback listener set from outside.
     */
    @Override
    public void onFallbackClick() {
        if (adData != null) {
            AdTrackUtil.trackClick(adPos, adData.getParams(), null);
        }
        if (closeFallbackListener != null) {
            closeFallbackListener.onFallbackClick();
        }
    }

    /**
     * AdManager2 calls this when an ad is ready; the work runs inside an Observable subscribed on
     * the main thread because it inflates and changes views.
     */
    @Override
    public void onAdLoaded(final String adId, final AdManager2.AdData adData) {
        new StringBuilder().append("onAdLoaded: ").append(adId).append(", data: ").append(adData);
        Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                long loadMillis = System.currentTimeMillis() - requestTime;
                new StringBuilder().append("onAdLoaded: ").append(adId).append(" ").append(loadMillis);
                adLoaded = true;
                // While that child is still present, the placement layout is inflated again before
                // rendering, which replaces all children.
                if (findViewById(R.id.bs) != null) {
                    inflateLayout(true);
                }

				// A RuntimeException from the config lookup or rendering, including one caused by
				// a null config, goes to onAdError with code -2, which dismisses the view and
				// skips the remaining binding steps.
				try {
                    com.music.player.ads.config.AdConfig adConfigByAdPos = AdConfigManager.getInstance().getAdConfigByAdPos(adId);

                    AdManager2.getInstance().renderAd2(adId, getAdContainer(), adData,
                            adConfigByAdPos.getUnclickableArea(), adConfigByAdPos.getCustomLayoutTable());
                } catch (RuntimeException e) {
					onAdError(adId, -2, e);
					return null;
				}

                // Tracking starts on the rendered view, showIfLoaded makes it and its parent
                // visible, and the close button is wired after the layout holding it exists.
                bindAdData(adData);
                showIfLoaded();
                setupCloseButton();

                return null;
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(Observers.empty());
    }

    @Override
    public void onAdError(final String adId, int errorCode, Throwable error) {
        new StringBuilder().append("onAdError: ").append(adId).append("error：").append(error.getMessage());

        AdErrorHandler.handleAdException(error);

        Observable.fromCallable(this::dismissAsync).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    @Override
    public void onAdClicked(String adId) {
        new StringBuilder().append("onAdClick: ").append(adId);
        // With refreshOnClick set, a click drops the current ad and requests a new one for the
        // same placement index before the listener is told.
        if (refreshOnClick) {
            refreshAd();
            new StringBuilder().append("refreshAd by click: ").append(getAdPos()).append(", data: ").append(adData);
        }
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    public void onAdOpened(String adId) {
        new StringBuilder().append("onAdOpened: ").append(adId);
        if (adListener != null) {
            adListener.onAdOpened();
        }
    }

    public void onAdRequest(String adId) {
        new StringBuilder().append("onAdRequest: ").append(adId);
        requestTime = System.currentTimeMillis();
    }

    /**
     * The tracker calls this when the view becomes visible. playCount stays 1 unless the holder
     * has a slot; with a slot limit of 3, a played count of 3 sets validImpression and 2 leaves it
     * unchanged. The count is also sent in the survey data.
     */
    @Override
    public void onViewVisible() {
		AdConfigManager.getInstance().recordDefaultAdShown(getAdPos());

        String configId = placementConfig.getPlacementId();

        int playCount = 1;
        AdResponse2 adHolder = AdManager2.getInstance().getAdHolder(adData);
        if (adHolder != null) {
            AdSlot2 adSlot = adHolder.getSlot();
            if (adSlot != null) {
                playCount = adHolder.getPlayedCount();
                if (playCount >= adSlot.getLimit()) {
                    validImpression = true;
                }
            }
        }

        if (AdSurveyPrefs.SurveyFlags.INSTANCE.isEnabled()) {
            AdSurveyData surveyData = new AdSurveyData(adPos, configId, placementIndex, playCount);
            AdSurveyEvent event = new AdSurveyEvent(AdSurveyEvent.Companion.getImpressionAction(), surveyData);
            AdSurveyReporter.Companion.getInstance(getContext()).report(event);

            if (closeButton != null) {
                closeButton.setData(surveyData);
            }
        }

        new StringBuilder().append("onValidImpression: ").append(getAdPos()).append(", data: ").append(adData);
    }

    @Override
    public void onAdClosed(String adId) {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    @Override
    public void onAdDismissed(String adId) {
        if (adListener != null) {
            adListener.onAdDismissed();
        }
    }

    @Override
    public void onAdImpression(final String adPos) {
        // Passes the bound ad and the view's own getAdPos value to release before notifying the
        // listener; the adPos argument only feeds the log text.
        AdManager2.getInstance().release(adData, getAdPos());
        new StringBuilder().append("onAdImpression: ").append(adPos);
        if (adListener != null) {
            adListener.onAdImpression();
        }
    }

    protected void hideIfUnavailable() {
        if (hideBeforeUpdate || adData == null) {
            setVisibility(GONE);
        }
    }

    @UiThread
    public void dismiss() {
        if (closed) return;

        closed = true;

        if (adListener != null) {
            adListener.onAdClosed();
        }

        removeFromParent();
    }

    private Void dismissAsync() throws Exception {
        dismiss();
        return null;
    }

    /**
     * Hides the view first when needed. A true changed clears all children and inflates the
     * placement's local layout into this view, while false keeps the current children. In both
     * cases the close button is set up again.
     */
    protected void inflateLayout(boolean changed) {
        hideIfUnavailable();

        if (changed) {
            removeAllViews();

            int layoutId = placementConfig.getLocalLayoutId();
            LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        }

        refreshCloseButton();
    }

    /**
     * Returns false without loading when no placementConfig is set or the halt tracker has halted
     * this position and index. Otherwise it inflates the layout, stores the index for refreshAd,
     * builds an AdMob adapter with the position's audio mode and retry count, and starts the load.
     * True means a load was requested, not that an ad arrived.
     */
    public boolean loadAd2(boolean changed, int index) {
        if (placementConfig == null) return false;

        if (AdSurveyPrefs.AdHaltTracker.INSTANCE.isHalted(getContext(), getAdPos(), index)) return false;

        inflateLayout(changed);

        placementIndex = index;

		int audioMode = AdAudioHelper.getAudioMode(getAdPos());
        AdMobNativeAdapter adapter = new AdMobNativeAdapter(getContext(), adPos, placementConfig.getPlacementId(),
                audioMode, placementConfig.getRetryCount(), "real_time");
        AdManager2.getInstance().loadAd3(adPos, placementConfig.getPlacementId(), adapter, this, placementConfig, index);

        return true;
    }

    public void removeFromParent() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        stopTracking();
    }

    /**
     * Acts only when the layout has the media view and the container's tag holds a native view
     * holder whose ad has video content. It then attaches the media view, sets the native ad on
     * the holder's view and makes that view non-clickable.
     */
    public void bindNativeAd() {
        MediaView mediaView = findViewById(R.id.zg);
        if (mediaView == null) {
            return;
        }

        ViewGroup container = getAdContainer();
        Object viewHolder = container != null ? container.getTag(R.id.hb) : null;
        if (viewHolder instanceof NativeAdViewHolder) {
            NativeAdViewHolder nativeViewHolder = (NativeAdViewHolder) viewHolder;

            NativeAdData nativeAdData = nativeViewHolder.getAdData();
            VideoController videoController = nativeAdData.getVideoController2();
            if (videoController != null && videoController.hasVideoContent()) {
                try {
                    nativeViewHolder.setMediaView2(mediaView);
                    nativeViewHolder.getNativeAdView().setNativeAd(nativeAdData.getNativeAd());
                    nativeViewHolder.getNativeAdView().setClickable(false);
                } catch (IllegalStateException e) {
                    AppLog.reportCaught(e);
                }
            }
        }
    }

    /**
     * Unregisters the current ad and clears adData, then requests a new ad with the same placement
     * and stored placementIndex. Unlike loadAd2, it does not re-inflate the layout or check the
     * halt tracker.
     */
    protected void refreshAd() {
        new StringBuilder().append("refreshAd: ").append(getAdPos()).append(", data: ").append(adData);

        validImpression = false;
        stopTracking();
        if (adData != null) {
            AdManager2.getInstance().unregisterAd(adData, this);
            adData = null;
        }

		int audioMode = AdAudioHelper.getAudioMode(getAdPos());
        AdMobNativeAdapter adapter = new AdMobNativeAdapter(getContext(), adPos, placementConfig.getPlacementId(),
                audioMode, placementConfig.getRetryCount(), "real_time");
        AdManager2.getInstance().loadAd3(adPos, placementConfig.getPlacementId(), adapter, this, placementConfig, placementIndex);
    }

    /**
     * Once an ad has loaded, the view is always set visible, but only a ViewGroup parent is also
     * shown and leads to onAdShown and a true result; any other parent, or no parent, gives false.
     */
    protected boolean showIfLoaded() {
        if (!adLoaded) return false;

        setVisibility(VISIBLE);
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).setVisibility(VISIBLE);
            if (adListener != null) {
                adListener.onAdShown();
            }
            return true;
        }

		if (parent instanceof WindowManager) {
			return false;
		}

		return false;
    }

    public void stopTracking() {
        if (visibilityTracker != null) {
            visibilityTracker.stopTracking();
        }
    }

    /**
     * The button is looked up each time because inflateLayout may have replaced it, and it is
     * hidden when the global config is off. When the survey flag is off, the exit position hides
     * the close icon and skips wiring, and other positions show the icon. When the survey flag is
     * on, the icon is left as is, and the button is wired to this view.
     */
    protected void setupCloseButton() {
        closeButton = findViewById(R.id.bt);
        if (closeButton == null) return;

        if (AdConfigManager.getInstance().isGlobalEnabled()) {
            closeButton.setVisibility(VISIBLE);
			if (!AdSurveyPrefs.SurveyFlags.INSTANCE.isEnabled()) {
				if (TextUtils.equals(getAdPos(), "exit")) {
					closeButton.setCloseIconVisibility(GONE);
					return;
				}
				closeButton.setCloseIconVisibility(VISIBLE);
			}
            closeButton.setAdView(this);
            closeButton.setOnAdSurveyItemSelectListener(this);
            closeButton.setOnClickFallbackListener(this);
        } else {
            closeButton.setVisibility(GONE);
        }
    }

    /** Ad events of a view; each listener overrides the ones it handles. */
    public interface AdViewListener {
        default void onAdImpression() {}
        default void onAdOpened() {}
        default void onAdShown() {}
        default void onAdClicked() {}
        default void onAdDismissed() {}
        default void onAdClosed() {}
        default void onAdLoaded() {}
        default void onAdReady() {}
        default void onAdFailed() {}
        default void onAdTapped() {}
        default void onAdExpanded() {}
        default void onAdPaused() {}
        default void onAdResumed() {}
        default void onAdStarted() {}
        default void onAdCompleted() {}
    }
}
