/*
 * Shows a self-built interstitial ad full screen. launch keeps the AdModel in a static map under
 * its ad position and starts the activity with only that key. onCreate takes the model back out,
 * picks one of three layouts from config, binds views and asks DirectAdManager to render,
 * optionally adding a muted video and a web banner. AdLoadListener takes the first load result:
 * success starts an IntervalTicker skip countdown, while failure or a render timeout closes the
 * ad. Clicks go to the model with a delayed spinner and a click timeout, which AdEvent messages or
 * back cancel. finish reports onClosed to the model once.
 */
package com.music.player.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.MediaItem;
import com.music.ads.selfbuild.SelfbuildConfigBean;
import com.music.player.ads.data.DirectAdManager;
import com.music.player.ads.eventbus.AdEvent;
import com.music.player.ads.view.AdBanner;
import com.music.player.ads.view.AdFullContainer;
import com.music.player.ads.view.AdPlayerView;
import com.music.player.ads_dywx.R;
import com.music.player.base.componnent.DyAppCompatActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

import kotlinx.coroutines.CoroutineStart;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.AdTrackManager;
import app.core.AdViewFactory2;
import app.core.AppContext;
import app.core.AppLog;
import app.core.ActivityUtil;
import app.core.ComponentProvider2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import app.core.DisplayUtils;
import kotlinx.coroutines.GlobalScope;
import app.core.EventBus4;
import app.core.EventBusHelper;
import app.core.InterstitialAd;
import com.music.player.ads.view.AdViews;
import app.core.ListUtils;
import app.core.MediaPlayerFactory;
import app.core.SelfbuildConfigStore;
import kotlin.Unit;

public class LarkSelfInterstitialAdActivity extends DyAppCompatActivity {
    /**
     * Carries models from launch to onCreate, since the Intent holds only the position key. A
     * second launch for the same position before onCreate replaces the waiting model.
     */
    private static final Map<String, AdModel> pendingModels = new HashMap<>();

    private ImageView coverImage;

    private TextView titleView;

    private TextView socialContextView;

    private TextView callToActionView;

    private TextView callToAction2View;

    private Group loadingMask;

    /**
     * Skip countdown label; while it is visible, taps on the close area are ignored.
     */
    private TextView autoCloseTimer;

    private View closeIcon;

    private ViewGroup adIconContainer;

    private com.google.android.exoplayer2.ExoPlayer player;

    private ViewGroup bannerContainer;

    private ViewGroup playerContainer;

    /**
     * Created only when a load succeeds, and counts down from interstitialTimeoutSeconds in
     * milliseconds.
     */
    private IntervalTicker countdownTimer;

    private View progressView;

    private String adPos;

    private AdModel adModel = null;

    private boolean impressionSent = false;

    /**
     * Set by each click and cleared by back, closeAd or an AdEvent with code 3; while it is set,
     * back cancels the click instead of closing.
     */
    private boolean clickPending = false;

    private boolean entryAnimated = false;

    private boolean endCardScheduled = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Configured layout numbers are taken modulo this array's length, so any value maps onto one
     * of these three.
     */
    private static final int[] adLayouts = new int[]{R.layout.ad_splash_0, R.layout.ad_splash_1, R.layout.ad_splash_2};

    /**
     * Chooses the layout, the per-layout end card settings and, when it is 2, the entry
     * animations.
     */
    private int layoutIndex;

    /**
     * Passed to the model on every click; click_canceled is set to false on click and to true by
     * cancelClick.
     */
    private Map<String, String> clickParams = new HashMap<>();

    @Inject
    DirectAdManager adManager;
    @Inject
    AdTrackManager analytics;

    public LarkSelfInterstitialAdActivity() {
    }

    private void cancelClick() {
        clickPending = false;
        clickParams.put("click_canceled", String.valueOf(true));
    }

    /**
     * Parses the video or still-image config list and reads the entry at layoutIndex, where a
     * positive value enables the end card. Example: a list of 0,1,0 with layout 1 gives true; a
     * list too short for the index gives false.
     */
    private boolean isEndCardEnabled(int layoutIndex, boolean isVideo) {
        SelfbuildConfigBean config = SelfbuildConfigStore.getSelfbuildConfig();
        List<Integer> enables = ListUtils.parseIntList(isVideo ? config.interstitialEndCardVideoEnabled : config.interstitialEndCardEnabled);
        if (enables.size() > layoutIndex && layoutIndex >= 0) {
            return enables.get(layoutIndex) > 0;
        } else {
            return false;
        }
    }

    /**
     * Returns -1 when the list has no entry for this layout. A negative delay leaves the end card
     * to video end in playerListener; zero or more lets scheduleEndCard post it after that many
     * milliseconds.
     */
    private int getEndCardMillis(int layoutIndex, boolean isVideo) {
        List<Integer> millis = ListUtils.parseIntList(isVideo ? SelfbuildConfigStore.getSelfbuildConfig().interstitialEndCardVideoMillis : SelfbuildConfigStore.getSelfbuildConfig().interstitialEndCardMillis);
        if (millis.size() > layoutIndex && layoutIndex >= 0) {
            return millis.get(layoutIndex);
        }
        return -1;
    }

    /**
     * Drives the skip label: onStart swaps the close icon for the countdown, each tick rewrites
     * the seconds, and every finish, whether natural, by skip tap or by stop, runs
     * onCountdownFinished.
     */
    private final IntervalTicker.TickListener timerListener = new IntervalTicker.TickListener() {
        @Override
        public void onStart(long currentValue) {
            autoCloseTimer.setVisibility(View.VISIBLE);
            closeIcon.setVisibility(View.GONE);
            updateCountdown((int) currentValue);
        }

        @Override
        public void onFinished(boolean byTerminate) {
            onCountdownFinished();
        }

        @Override
        public void onTick(long currentValue) {
            updateCountdown((int) currentValue);
        }
    };

    /**
     * Builds a 56dp upward slide combined with a fade-in. Fill before and after keep the view
     * hidden until its offset and in place afterwards.
     */
    private Animation createEntryAnimation(int stage) {
        SelfbuildConfigBean config = SelfbuildConfigStore.getSelfbuildConfig();
        int height = DisplayUtils.dpToPx(this, 56F);
        AnimationSet animation = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, height, 0f);
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillBefore(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillBefore(true);

        // Stage 0 starts at interstitialAnimInMillis. Stage 1 starts at
        // interstitialAnimCtaInMillis. Stage 2 slides with stage 1 but fades
        // interstitialAnimCtaFillMillis later, over its own fill duration.
        switch (stage) {
            case 1:
                translateAnimation.setStartOffset(config.interstitialAnimCtaInMillis);
                alphaAnimation.setStartOffset(config.interstitialAnimCtaInMillis);
                translateAnimation.setDuration(config.interstitialAnimDurationMillis);
                alphaAnimation.setDuration(config.interstitialAnimDurationMillis);
                break;

            case 2:
                translateAnimation.setStartOffset(config.interstitialAnimCtaInMillis);
                alphaAnimation.setStartOffset(config.interstitialAnimCtaInMillis + config.interstitialAnimCtaFillMillis);
                translateAnimation.setDuration(config.interstitialAnimDurationMillis);
                alphaAnimation.setDuration(config.interstitialAnimCtaFillDurationMillis);
                break;

            default:
                translateAnimation.setStartOffset(config.interstitialAnimInMillis);
                alphaAnimation.setStartOffset(config.interstitialAnimInMillis);
                translateAnimation.setDuration(config.interstitialAnimDurationMillis);
                alphaAnimation.setDuration(config.interstitialAnimDurationMillis);
                break;
        }

        animation.addAnimation(translateAnimation);
        animation.addAnimation(alphaAnimation);
        return animation;
    }

    /**
     * These are held as fields so the same instances can be removed from their handlers later.
     */
    private final Runnable showProgressTask = this::showProgress;

    private final Runnable closeTask = this::finishIfAlive;

    private final Runnable renderTimeoutTask = this::onRenderTimeout;

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            // On video end, an end card with a negative delay is shown now, then the countdown is
            // stopped and dropped. Stopping a live ticker already runs onCountdownFinished through
            // timerListener, and the call below runs it again; repeated finish calls are harmless
            // because finish reports onClosed only once.
            if (state == Player.STATE_ENDED) {
                boolean isVideo = adModel != null && !TextUtils.isEmpty(adModel.getVideoUrl2());
                boolean enabled = isEndCardEnabled(layoutIndex, isVideo);
                int futureProtection = getEndCardMillis(layoutIndex, isVideo);
                if (enabled && futureProtection < 0) {
                    showEndCard();
                }

                if (countdownTimer != null) {
                    countdownTimer.stop();
                    countdownTimer = null;
                }

                onCountdownFinished();

            }
        }

        @Override
        public void onRenderedFirstFrame() {
            // The first frame hides the still cover and counts as a successful load, but only if
            // adCallback is still awaiting.
            coverImage.setVisibility(View.GONE);
            adCallback.onLoaded();
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            Player.Listener.super.onPlayerError(error);
            // Playback errors count as a load failure, which closes the ad if a load is still
            // awaited.
            adCallback.onLoadFailed(error);
        }
    };

    /**
     * Accepts one outcome per onLoadStart: the first onLoaded or onLoadFailed clears awaiting, and
     * so does startBlackScreenTracking. Later reports from the renderer or the player are then
     * ignored.
     */
    private class AdLoadListener implements InterstitialAd.AdListener {
        private boolean awaiting = false;

        @Override
        public void onLoadStart() {
            awaiting = true;
        }

        @Override
        public void onLoaded() {
            if (!awaiting)
                return;

            awaiting = false;
            if (adModel != null)
                adModel.onRendered();

            startBlackScreenTracking();

            // For example, with interstitialTimeoutSeconds 5 the countdown goes from 5000 to 0 in
            // 1000 ms steps; the label shows 5, 4, 3, 2, 1 and then 0 at finish.
            countdownTimer = new IntervalTicker(SelfbuildConfigStore.getSelfbuildConfig().interstitialTimeoutSeconds * 1000L, -1000L, 0L, timerListener);
            countdownTimer.start();
        }

        @Override
        public void onLoadFailed(@Nullable Exception error) {
            if (!awaiting) {
                return;
            }

            awaiting = false;
            if (adModel != null) {
                adModel.onError(error);
            }

            // The close icon is shown before closing, in case the finish is slow to take effect.
            closeIcon.setVisibility(View.VISIBLE);
            startBlackScreenTracking();
            closeAd();
        }

        /** The renderer closed the ad: the activity closes with it. */
        @Override
        public void onAdClosed() {
            closeAd();
        }
    }

    /**
     * Ends the loading phase: it hides the mask, clears awaiting so no later load report counts,
     * cancels the render timeout and tracks splash_black_screen_end.
     */
    private void startBlackScreenTracking() {
        if (loadingMask != null) {
            loadingMask.setVisibility(View.GONE);
        }

        adCallback.awaiting = false;
        mainHandler.removeCallbacks(renderTimeoutTask);
        // The end time is read here, before the coroutine runs. Example: a black_screen_start of
        // 1000 and an end of 1450 gives black_screen_elapsed 450; if black_screen_start is missing
        // or not a Long, no elapsed value is added.
        long finishMillis = System.currentTimeMillis();
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, (data, c) -> {
            Map<String, Object> trackingParams = adModel.getTrackingParams();
            Object blackScreenStart = trackingParams.get("black_screen_start");
            if (blackScreenStart instanceof Long) {
                trackingParams.put("black_screen_elapsed", finishMillis - (Long) blackScreenStart);
            }

            analytics.track("splash_black_screen_end", adPos, trackingParams);
            return Unit.INSTANCE;
        });
    }

    /**
     * The renderer and playerListener both report to this one instance, so they share a single
     * awaiting flag.
     */
    private final AdLoadListener adCallback = new AdLoadListener();

    /**
     * Finds views in whichever layout onCreate set, then attaches the click listeners.
     */
    private void bindViews() {
        coverImage = findViewById(R.id.nativeAdCover);
        titleView = findViewById(R.id.nativeAdTitle);
        socialContextView = findViewById(R.id.nativeAdSocialContext);
        callToActionView = findViewById(R.id.nativeAdCallToAction);
        callToAction2View = findViewById(R.id.nativeAdCallToAction2);
        loadingMask = findViewById(R.id.group_loading_mask);

        View closeLayout = findViewById(R.id.close_layout);
        autoCloseTimer = findViewById(R.id.auto_close_timer);
        closeIcon = findViewById(R.id.close_icon);

        ViewGroup container = findViewById(R.id.container);
        bannerContainer = findViewById(R.id.banner_ad_container);
        playerContainer = findViewById(R.id.playerContainer);
        adIconContainer = findViewById(R.id.ad_icon_container);
        progressView = findViewById(R.id.progress_view);

        autoCloseTimer.setOnClickListener(skipClickListener);
        closeLayout.setOnClickListener(closeClickListener);
        container.setOnClickListener(contentClickListener);
        // Long-press handlers return true, which consumes the press, so a long press doesn't also
        // deliver a normal click.
        if (SelfbuildConfigStore.getSelfbuildConfig().interstitialLongClickEnabled) {
            closeLayout.setOnLongClickListener(closeLongClickListener);
            container.setOnLongClickListener(contentLongClickListener);
        }
    }

    /**
     * Only banner clicks matter here; they reach handleClick with the banner's target URL.
     */
    private final AdBanner.AdBannerListener bannerListener = new AdBanner.AdBannerListener() {
        @Override
        public void onLoaded() {

        }

        @Override
        public void onTimeout() {

        }

        @Override
        public void onAdClicked(WebView view, String targetUrl) {
            handleClick(view, targetUrl);
        }
    };

    private final View.OnClickListener contentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleClick(v, null);
        }
    };

    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Close works before any countdown, because renderAd hides the label, and again once
            // onCountdownFinished hides it.
            if (autoCloseTimer.getVisibility() == View.VISIBLE)
                return;

            closeAd();
        }
    };

    private final View.OnClickListener skipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stopping the ticker runs onCountdownFinished through timerListener, which either
            // closes the ad or reveals the close icon.
            if (countdownTimer != null) {
                countdownTimer.stop();
            }
        }
    };

    private final View.OnLongClickListener contentLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            handleClick(v, null);
            return true;
        }
    };

    private final View.OnLongClickListener closeLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            closeAd();
            return true;
        }
    };

    /**
     * Runs as closeTask, both when a click times out and on AdEvent code 1; an activity that is
     * already ending is left alone.
     */
    private void finishIfAlive() {
        if (isFinishing() || isDestroyed())
            return;

        closeAd();
    }

    /**
     * Fires interstitialRenderingTimeoutMillis after renderAd unless startBlackScreenTracking
     * removed it, and reports the timeout to the model as an error.
     */
    private void onRenderTimeout() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (adModel != null) {
            adModel.onError(new Exception("render timeout"));
        }

        closeAd();
    }


    private void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * The model gets the view, the banner URL, which is null for taps on the container, and
     * clickParams.
     */
    private void handleClick(View view, String url) {
        clickPending = true;
        startClickProgress();
        if (adModel != null) {
            clickParams.put("click_canceled", String.valueOf(false));
            adModel.onClick2(view, url, clickParams);
        }
    }

    /**
     * User and error closes come through here, so any pending click is marked canceled before
     * finishing.
     */
    private void closeAd() {
        cancelClick();
        finish();
    }

    private void onCountdownFinished() {
        updateCountdown(0);
        // If auto close is off, the label gives way to the close icon, which also makes
        // closeClickListener work.
        if (SelfbuildConfigStore.getSelfbuildConfig().interstitialTimeoutAutoClose) {
            finish();
        } else {
            autoCloseTimer.setVisibility(View.GONE);
            closeIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first finish path reports onClosed when a model is present.
     */
    @Override
    public void finish() {
        // super.finish sets isFinishing, so later finish calls skip onClosed.
        if (adModel != null && !isFinishing()) {
            adModel.onClosed();
        }

        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back first cancels a pending click and its spinner. Otherwise it closes only while a
        // load is awaited, so once the ad is shown, back does nothing.
        if (clickPending) {
            cancelClick();
            hideProgress();
            return;
        }

        if (adCallback.awaiting)
            closeAd();
    }

    public interface AdComponent {
        void injectInto(LarkSelfInterstitialAdActivity target);
    }

    /**
     * Rejects an empty position, a null model, or a model with neither a video nor an image URL.
     * The class-level lock makes concurrent launches update pendingModels one at a time.
     */
    public static synchronized boolean launch(Context context, String adPos, AdModel adModel) {
        AppLog.logDebug("LarkSelfInterstitialAdActivity", "show pos = " + adPos + ", model = \n" + adModel);
        if (TextUtils.isEmpty(adPos) || adModel == null)
            return false;

        if (TextUtils.isEmpty(adModel.getVideoUrl2()) && TextUtils.isEmpty(adModel.getImageUrl())) {
            return false;
        }

        pendingModels.put(adPos, adModel);
        Intent intent = new Intent(context, LarkSelfInterstitialAdActivity.class);
        intent.putExtra("arg_ad_pos", adPos);
        // NEW_TASK lets a non-activity context start this activity; REORDER_TO_FRONT brings an
        // existing instance forward instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            AppLog.reportCaught(e);
            // If the start fails, the model is removed so it isn't picked up by a later onCreate.
            pendingModels.remove(adPos);
            return false;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((AdComponent) ComponentProvider2.getComponent(getApplicationContext())).injectInto(this);
        Intent intent = getIntent();
        if (intent != null) {
            adPos = intent.getStringExtra("arg_ad_pos");
            adModel = pendingModels.remove(adPos);
        }

        // An empty config falls back to all three layouts.
        List<Integer> adLayouts = ListUtils.parseIntList(SelfbuildConfigStore.getSelfbuildConfig().interstitialLayouts);
        if (adLayouts.isEmpty()) {
            adLayouts = ListUtils.parseIntList("0,1,2");
        }

        // A start that didn't come through launch finds no model and ends at once.
        if (adModel == null) {
            AppLog.reportCaughtWithTag(new NullPointerException("Invalid adModel on SelfInterstitialAd"), "ad");
            finish();
            return;
        }

        // Picks a random entry of the configured list and maps it onto the three layouts. Example:
        // a list of 1,2,5 with pick index 2 gives 5, and 5 % 3 = 2, which selects ad_splash_2.
        layoutIndex = Math.abs(new Random(System.currentTimeMillis()).nextInt()) % adLayouts.size();
        layoutIndex = adLayouts.get(layoutIndex);
        layoutIndex = layoutIndex % LarkSelfInterstitialAdActivity.adLayouts.length;
        setContentView(LarkSelfInterstitialAdActivity.adLayouts[layoutIndex]);
        adModel.setAnalyticsTag("ad_interstitial_sub_form" + layoutIndex);

        // Views must be bound before renderAd uses them.
        bindViews();
        renderAd();
        EventBusHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the ticker and the player. The view-posted click tasks are handled by
        // hideProgress, not here.
        if (countdownTimer != null) {
            countdownTimer.stop();
            countdownTimer = null;
        }

        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        EventBus4.getInstance().unregister(this);
        // Clears the render timeout and the end card. Tasks posted on progressView are not on this
        // handler.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AdEvent event) {
        // Every AdEvent hides the spinner and cancels the click timeout. Code 1 closes the ad,
        // code 3 only clears the pending click, and other codes do nothing more.
        hideProgress();
        switch (event.getCode()) {
            case 1:
                closeTask.run();
                break;

            case 3:
                clickPending = false;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // start does nothing while the ticker runs or after it ended on its own; after a skip tap
        // stopped it, the countdown restarts from the full timeout.
        if (countdownTimer != null) {
            countdownTimer.start();
        }

        // The entry animations and the end card are each guarded by a flag, so later resumes don't
        // repeat them.
        startEntryAnimations();
        scheduleEndCard();
        if (!impressionSent && adModel != null) {
            adModel.onImpression();
            impressionSent = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void startEntryAnimations() {
        // Only layout 2 animates: the icon, title and social text use stage 0, and the two calls
        // to action use stages 1 and 2.
        if (entryAnimated || layoutIndex != 2) {
            return;
        }

        entryAnimated = true;
        adIconContainer.startAnimation(createEntryAnimation(0));
        titleView.startAnimation(createEntryAnimation(0));
        socialContextView.startAnimation(createEntryAnimation(0));
        callToActionView.startAnimation(createEntryAnimation(1));
        callToAction2View.startAnimation(createEntryAnimation(2));
    }

    private void scheduleEndCard() {
        if (endCardScheduled || adModel == null || !ActivityUtil.isAlive(this)) {
            return;
        }

        boolean isVideo = !TextUtils.isEmpty(adModel.getVideoUrl2());
        boolean enabled = isEndCardEnabled(layoutIndex, isVideo);
        int futureProtection = getEndCardMillis(layoutIndex, isVideo);
        // A negative delay is not posted here; playerListener shows the end card when the video
        // ends.
        if (futureProtection >= 0 && enabled) {
            endCardScheduled = true;
            // Posted on mainHandler, so onDestroy cancels it. The delay counts from
            // the first resume.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showEndCard();
                }
            }, futureProtection);
        }
    }

    private void startClickProgress() {
        if (progressView != null) {
            // Both tasks are posted on progressView so hideProgress can cancel them. The spinner
            // appears after the progress delay, and unless something cancels first, the ad closes
            // after the click timeout.
            progressView.postDelayed(showProgressTask, SelfbuildConfigStore.getSelfbuildConfig().interstitialClickProgressDelayMillis);
            progressView.postDelayed(closeTask, SelfbuildConfigStore.getSelfbuildConfig().interstitialClickTimeoutMillis);
        }
    }

    private void updateCountdown(int v) {
        // Milliseconds become whole seconds, rounded down and never below 0; for example, 2999
        // shows 2.
        v = Math.max(v / 1000, 0);
        autoCloseTimer.setText(getResources().getString(R.string.ad_skip, String.valueOf(v)));
    }

    private void showEndCard() {
        View container = findViewById(R.id.end_card_container);
        // Only layouts with an end_card_container can show one, and only while adManager reports
        // ads enabled.
        if (container != null && adManager.isAdEnabled()) {
            container.setVisibility(View.VISIBLE);
        }
    }

    private void renderAd() {
        AppLog.logDebug("LarkSelfInterstitialAdActivity", "updateViews...");
        // The renderer is handed adCallback, so its load result and the video player's results
        // feed the same listener.
        InterstitialAd ad = new InterstitialAd.Builder()
                .setActivity(this)
                .setModel(adModel)
                .setAdPos(adPos)
                .setListener(adCallback)
                .build();
        adManager.renderAd(ad);

        // startBlackScreenTracking cancels this timeout on the first load result.
        mainHandler.postDelayed(renderTimeoutTask, SelfbuildConfigStore.getSelfbuildConfig().interstitialRenderingTimeoutMillis);
        // The label stays hidden until a countdown starts, so the close tap works during loading.
        autoCloseTimer.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(adModel.getVideoUrl2())) {
            playerContainer.removeAllViews();
            AdPlayerView playerView = new AdPlayerView(this);
            // The height scales the screen width by the video's aspect ratio, for example 1080 *
            // 720 / 1280 = 607. A video width of 0 throws ArithmeticException.
            playerContainer.addView(playerView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    ListUtils.getDisplayWidth(this) * adModel.getVideoHeight2() / adModel.getVideoWidth2()));
            if (player == null) {
                player = MediaPlayerFactory.create(AppContext.getContext());
            }

            playerView.setPlayer(player);
            MediaItem mediaItem = MediaItem.fromUri(adModel.getVideoUrl2());
            player.setMediaItem(mediaItem);
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
            // The video plays muted, starts by itself and does not repeat, so STATE_ENDED is
            // reached after one play.
            player.setVolume(0.0F);
            player.setPlayWhenReady(true);
            player.prepare();
            player.addListener(playerListener);
        }

        // The banner is shown only when it has a URL; otherwise its container is hidden.
        if (!TextUtils.isEmpty(adModel.getBannerUrl2())) {
            AdFullContainer bannerItem = AdViews.createBannerView(this, adModel.getBannerUrl2(), adModel.getBannerHeight(), adModel.getBannerWidth(), bannerListener);
            bannerContainer.removeAllViews();
            bannerContainer.addView(bannerItem, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerContainer.setVisibility(View.VISIBLE);
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    private void hideProgress() {
        // Cancels the pending spinner and click-timeout tasks as well as hiding the spinner.
        if (progressView != null) {
            progressView.removeCallbacks(showProgressTask);
            progressView.removeCallbacks(closeTask);
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * The activity reads content, URLs and sizes from the model for rendering and layout. It calls
     * back onRendered or onError on load, onImpression on the first resume, onClick2 on each click
     * and onClosed once on finish.
     */
    public interface AdModel {
        /**
         * startBlackScreenTracking puts black_screen_elapsed into the returned map before tracking
         * it.
         */
        Map<String, Object> getTrackingParams();

        void setAnalyticsTag(String tag);

        void onError(@Nullable Exception error);

        void onRendered();

        String getVideoUrl2();

        String getBannerUrl2();

        String getImageUrl();

        String getTitle();

        String getDescription();

        String getIconUrl();

        String getCtaText();

        int getVideoWidth2();

        int getVideoHeight2();

        int getBannerWidth();

        int getBannerHeight();

        void onImpression();

        void onClick2(View view, String targetUrl, Map<String, String> params);

        void onClosed();
    }
}
