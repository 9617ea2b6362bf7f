/*
 * Shows a dimmed, full-screen player for the current track, with album art, title, artist, play
 * controls and, for this class's own click source, a seek bar. Playback callbacks from
 * PlaybackProvider flow through playbackListener into refreshMediaInfo, updateProgress and
 * onPlaybackStateChanged, and button clicks are sent back to PlaybackProvider. onCreate must run
 * first: it reads the auto_play extra and the starting brightness and builds the views inside a
 * SwipeBackLayout, and onStart then dims the screen and may start playback. A touch brings back
 * the original brightness and dims again after five seconds, while a full swipe posts an EXIT
 * event and closes the screen.
 */
package com.music.player.module.other.power;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.base.componnent.DyAppCompatActivity;
import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.eventbus.MediaFavorUpdateEvent;
import com.music.player.eventbus.MusicPlayEvent;
import com.music.player.eventbus.PowerSavingModeEvent;
import com.music.player.log.MediaPlayLogger;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.util.LMFInteceptUtilKt;
import com.music.player.module.base.util.PlayUtilKt;
import com.music.player.module.base.util.StatusBarUtil;
import com.music.player.module.base.util.UnlockUtil;
import com.music.player.module.base.widget.SwipeBackLayout;
import com.music.player.module.base.widget.YoutubeDisclosureView;
import com.music.player.player.ScreenLockNotifier;
import com.alvatix.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function2;
import app.core.ComponentProvider2;
import app.core.CoverLoader;
import app.core.DimensionUtils;
import app.core.EventBus;
import app.core.EventBusHelper;
import app.core.ExternalLinkKt;
import app.core.ArtworkLoader;
import app.core.FormatUtils;
import kotlin.jvm.functions.Function0;
import app.core.PlaybackListener5;
import app.core.SensorAnalyticsTracker;
import app.core.SessionTracker;
import app.core.TranslucentHelper;
import kotlin.Unit;

import music.download.free.muiscplayer.offline.mp3player.R;

public class PowerSavingModeActivity extends DyAppCompatActivity implements View.OnClickListener, SwipeBackLayout.OnDispatchTouchEventListener {

    private ImageView albumArtView;
    private TextView titleView;
    private TextView artistView;

    private ImageView playModeButton;
    private ImageView previousButton;
    private ImageView playPauseButton;
    private ImageView extraButton;
    private ImageView repeatButton;
    private ImageView favoriteButton;
    private ImageView bottomPanel;

    private YoutubeDisclosureView disclosureView;

    private boolean dimmed = false;
    private float originalBrightness;
    private boolean autoPlay;
    private ScreenLockNotifier blockChecker;
    private AnimatorSet pulseAnimator;
    private boolean favorite;
    private View rootView;

    private SeekBar progressSeekBar;
    private TextView currentTimeView;
    private TextView durationView;

    private int seekState = 0;

    /**
     * Routes player callbacks into this screen: a position tick moves the progress UI, a state
     * code goes to onPlaybackStateChanged, and a general change redraws the track info. It is
     * registered in onCreate and removed in onDestroy.
     */
    PlaybackListener5 playbackListener = new PlaybackListener5() {
        @Override
        public void onPositionChanged(long time) {
            updateProgress();
        }

        @Override
        public void onPlaybackState(int state) {
            onPlaybackStateChanged(state);
        }

        @Override
        public void onStateChanged() {
            refreshMediaInfo();
        }
    };

    /**
     * Plays only once per auto_play request. The flag is cleared only after play2 is called, so if
     * the service is not connected, audio is already playing or the screen is locked, the request
     * stays pending and is retried on the next onStart.
     */
    private void autoPlayIfNeeded() {
        if (!autoPlay || !PlaybackProvider.isConnected() || PlaybackProvider.isPlaying() || blockChecker.isScreenLocked(this)) {
            return;
        }
        PlaybackProvider.play2();
        autoPlay = false;
    }

    /**
     * Below Lollipop only the transparent status bar is applied. From Lollipop on, the bottom
     * panel's bottom margin becomes the system bottom inset plus 38dp, so a 48px navigation bar
     * with 38dp = 114px gives a 162px margin. A zero inset leaves the layout's own margin alone,
     * and the insets are returned unconsumed.
     */
    private void setupWindowInsets() {
        StatusBarUtil.makeTransparent(this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        final int margin = DimensionUtils.dpToPx(38);
        ViewCompat.setOnApplyWindowInsetsListener(bottomPanel, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                int bottomInset = windowInsets.getSystemWindowInsetBottom();
                if (bottomInset != 0) {
                    ConstraintLayout.LayoutParams cly = (ConstraintLayout.LayoutParams) bottomPanel.getLayoutParams();
                    cly.bottomMargin = bottomInset + margin;
                    bottomPanel.setLayoutParams(cly);
                }
                return windowInsets;
            }
        });

    }
    /**
     * Binds the seek bar and time labels only when getClickSource is the base value. A subclass
     * that returns another source leaves these fields null, and updateProgress checks the same
     * condition before it touches them.
     */
    private void bindControls(SwipeBackLayout swipeBackLayoutView) {
        if (!"power_saving_mode_click".equals(getClickSource()))
            return;
        ImageView mediaQrCode = (ImageView) swipeBackLayoutView.findViewById(R.id.qr);
        progressSeekBar = (SeekBar) swipeBackLayoutView.findViewById(R.id.a26);
        currentTimeView = (TextView) swipeBackLayoutView.findViewById(R.id.a10);
        durationView = (TextView) swipeBackLayoutView.findViewById(R.id.a11);

        // seekState is set to 1 while the thumb is held and to 2 on release, and updateProgress
        // reads it so that player ticks do not pull the thumb away from the user.
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Belongs to this one listener, so the drag report below is sent only for the first
            // drag after the controls are bound, not for every drag.
            boolean tracking = false;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekState = 1;
                SessionTracker.getInstance().setSource(getSourceName());
                final MediaWrapper media = PlaybackProvider.getCurrentMedia();

                if (media != null && !tracking) {
                    MediaPlayLogger.INSTANCE.reportSimple("drag_media_adjustment", media.getCategory(), media);
                    tracking = true;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekState = 2;
                // The seek bar's max is set from the player's length in updateProgress, so its
                // progress is in the same units and can be passed straight to setTime.
                long time = (long) seekBar.getProgress();
                PlaybackProvider.setTime(time);
                currentTimeView.setText(FormatUtils.formatTime(time));
            }
        });

        StatusBarUtil.applyTopInset(this, mediaQrCode);
    }

    /**
     * Each frame writes the value into the window's screenBrightness, which only affects this
     * window and leaves the system setting as it is. Overlapping calls start independent animators
     * that all write the same attribute.
     */
    private void animateBrightness(float begin, float end) {
        ValueAnimator brightnessAnimator = ValueAnimator.ofFloat(begin, end);
        brightnessAnimator.setDuration(1000);
        brightnessAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.screenBrightness = (float) valueAnimator.getAnimatedValue();
                getWindow().setAttributes(lp);
            }
        });
        brightnessAnimator.start();
    }

    /**
     * Must run after layout, since it reads the measured width; it is posted from initSwipeLayout
     * for that reason. For a 300px panel the image slides from -100 to +100 every 1500ms. The six
     * alpha keyframes split each cycle into five 300ms steps: a fade in, three held steps and a
     * fade out. The 200ms start delay applies once, and both animators repeat until stopPulse
     * cancels the set.
     */
    private void startPulse() {
        final int transX = bottomPanel.getMeasuredWidth() / 3;
        pulseAnimator = new AnimatorSet();

        ObjectAnimator animTrans = ObjectAnimator.ofFloat(bottomPanel, "translationX", -transX, transX);
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(bottomPanel, "alpha", 0, 1, 1, 1, 1, 0);

        animTrans.setRepeatCount(ObjectAnimator.INFINITE);
        animTrans.setRepeatMode(ObjectAnimator.RESTART);

        animAlpha.setRepeatCount(ObjectAnimator.INFINITE);
        animAlpha.setRepeatMode(ObjectAnimator.RESTART);

        pulseAnimator.playTogether(animTrans, animAlpha);
        pulseAnimator.setInterpolator(new LinearInterpolator());
        pulseAnimator.setStartDelay(200L);
        pulseAnimator.setDuration(1500L);
        pulseAnimator.start();
    }

    private void stopPulse() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
    }

    /**
     * The local flag is flipped first so the button and toast react at once; refreshMediaInfo
     * later sets it again from media.isInLibrary(). The toast shows one of two strings depending
     * on the new state.
     */
    private void toggleFavorite() {
        favorite = !favorite;
        favoriteButton.setActivated(favorite);
        PlaybackProvider.updateFavorite();
        com.music.player.log.CustomLogger.INSTANCE.reportClick("click_favorite_player");
        MediaWrapper wrapper = PlaybackProvider.getCurrentMedia();
        if (wrapper != null) {
            EventBus.post(new MediaFavorUpdateEvent(wrapper));
        }
        ToastUtil.show(favorite ? R.string.ro : R.string.rq);
    }

    /**
     * The previous and repeat views are matched by reference before the id checks. Their ids match
     * none of the branches below, so they only step the playlist; the view stored as repeatButton
     * skips to the next track.
     */
    @Override
    public void onClick(View v) {
        SessionTracker.getInstance().setSource(getSourceName());

        if (v == repeatButton){
            PlaybackProvider.next(getClickSource(),true);
        }
        else if (v == previousButton){
            PlaybackProvider.previous(getClickSource(),true);
        }
        final int id = v.getId();

        if (id == R.id.ni) {
            toggleFavorite();
        } else if (id == R.id.b_) {
            int playMode = PlayUtilKt.switchPlayMode();
            playModeButton.setImageDrawable(PlayUtilKt.getPlayModeDrawable(playMode));
            ToastUtil.showMessage(PlayUtilKt.getPlayModeText(playMode));
        } else if (id == R.id.a15) {
            // A tap while playing only pauses. Otherwise the current media must pass
            // checkIntercept, which stops here when it returns true; its callback may later swap
            // in another item and play it when the flag it receives is true.
            if (PlaybackProvider.isPlaying()) {
                PlaybackProvider.setPaused(true);
                return;
            }

            final MediaWrapper media = PlaybackProvider.getCurrentMedia();
            if (media == null)
                return;

            if (LMFInteceptUtilKt.checkIntercept(media, this, true, new Function2<MediaWrapper, Boolean, Unit>() {
                @Override
                public Unit invoke(MediaWrapper mediaWrapper, Boolean aBoolean) {
                    if (aBoolean) {
                        PlaybackProvider.replaceItemAndPlay(mediaWrapper, media);
                    }

                    return null;
                }
            })) {
                return;
            }

            // Playback starts when the unlock check returns true, or when something else started
            // playback during the checks above.
            if (UnlockUtil.INSTANCE.checkUnlockPlay(media, this, getClickSource(),
                    "unlock_mini_bar_or_detail_click_play", null) || PlaybackProvider.isPlaying()) {
                PlaybackProvider.play2();
            }
        }
    }

    /**
     * Order matters: auto_play is read from the launch intent before onStart uses it, blockChecker
     * and originalBrightness are set before onStart calls autoPlayIfNeeded and dimScreen, and the
     * swipe layout can only be found after setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.m, R.anim.o);
        super.onCreate(savedInstanceState);
        postPowerSavingEvent(true);
        ComponentInjector injector = (ComponentInjector) ComponentProvider2.get(MusicPlayerApplication.getAppContext());
        injector.inject(this);
        EventBusHelper.register(this);

        PlaybackProvider.registerPlaybackUpdates(playbackListener);

        setupWindow();
        onNewIntent(getIntent());

        rootView = getLayoutInflater().inflate(R.layout.ae, null);
        if (shouldKeepScreenOn()) {
            rootView.setKeepScreenOn(true);
        }
        setContentView(rootView);
        StatusBarUtil.setupStatusBar(this);
        blockChecker = new ScreenLockNotifier();

        try {
            // The system setting is read on a 0 to 255 scale and turned into the window's 0 to 1
            // scale, so 128 becomes about 0.50. If the setting is missing, the window's current
            // value is used instead.
            originalBrightness = (float) Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.0F;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            originalBrightness = getWindow().getAttributes().screenBrightness;
        }

        initSwipeLayout((SwipeBackLayout) findViewById(R.id.bg));
    }

    @Override
    protected void onDestroy() {
        PlaybackProvider.unregisterPlaybackUpdates(playbackListener);
        stopPulse();
        EventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; it only resumes playback when the event asks for continued
     * play.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MusicPlayEvent event) {
        if (event.isContinuePlay()) {
            PlaybackProvider.play2();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }

        // A later intent without the extra resets the flag to false, which cancels any auto-play
        // still pending.
        autoPlay = intent.getBooleanExtra("auto_play", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SessionTracker.getInstance().setSource(getSourceName());
    }

    /**
     * Runs on every return to the foreground, so each time the screen becomes visible it dims
     * again and retries any pending auto-play.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (shouldKeepScreenOn() && rootView != null) {
            rootView.setKeepScreenOn(true);
        }
        dimScreen();
        autoPlayIfNeeded();
        SensorAnalyticsTracker.getTracker().trackScreen("/power_saving_mode/", null);
    }

    @Override
    protected void onStop() {
        if (shouldKeepScreenOn() && rootView != null) {
            rootView.setKeepScreenOn(false);
        }
        super.onStop();
    }

    /**
     * Only a touch while dimmed posts a re-dim; touches during the following five seconds find
     * dimmed false and post nothing, so a burst of taps schedules a single re-dim. The check on
     * isFinishing keeps the delayed run from dimming a closing screen.
     */
    @Override
    public void onDispatchTouchEvent(MotionEvent event) {
        if (dimmed) {
            restoreBrightness();
            bottomPanel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing())
                        dimScreen();
                }
            }, 5000);
        }
    }

    /**
     * The isFinishing guard makes sure the EXIT event is posted once even if several swipes
     * complete, and the zero transition closes the screen with no animation.
     */
    protected void closeActivity() {
        if (isFinishing())
            return;
        postPowerSavingEvent(false);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Starts from the fixed dim level of 0.01 rather than the current brightness, so a restore
     * that starts during a dim animation jumps to 0.01 first.
     */
    protected void restoreBrightness() {
        animateBrightness(0.01F, originalBrightness);
        dimmed = false;
    }

    /**
     * The content from getLayoutResId is placed inside the swipe container, and this activity is
     * set as its touch listener so every touch reaches onDispatchTouchEvent. The previous button
     * is forced visible and the extra button hidden, whatever the layout says.
     */
    protected void initSwipeLayout(SwipeBackLayout swipeBackLayoutView) {
        swipeBackLayoutView.setContentView(LayoutInflater.from(this).inflate(getLayoutResId(), swipeBackLayoutView, false));
        swipeBackLayoutView.setScrimColor(0); // background color when a page is swiped.

        swipeBackLayoutView.setOnDispatchTouchEventListener(this);
        swipeBackLayoutView.addSwipeListener(new SwipeBackLayout.SimpleSwipeListener() {
            @Override
            public void onFullSwipe() {
                closeActivity();
            }

            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                PowerSavingModeActivity.this.onSwipeStateChanged(state);
            }
        });

        albumArtView = (ImageView) swipeBackLayoutView.findViewById(R.id.i0);
        titleView = (TextView) swipeBackLayoutView.findViewById(androidx.media.R.id.title);
        artistView = (TextView) swipeBackLayoutView.findViewById(R.id.a8i);
        playPauseButton = (ImageView) swipeBackLayoutView.findViewById(R.id.a15);
        previousButton = (ImageView) swipeBackLayoutView.findViewById(R.id.a24);
        extraButton = (ImageView) swipeBackLayoutView.findViewById(R.id.k1);
        repeatButton = (ImageView) swipeBackLayoutView.findViewById(R.id.zr);
        disclosureView = (YoutubeDisclosureView) swipeBackLayoutView.findViewById(R.id.ahl);
        favoriteButton = (ImageView) swipeBackLayoutView.findViewById(R.id.ni);
        playModeButton = (ImageView) swipeBackLayoutView.findViewById(R.id.b_);
        previousButton.setVisibility(View.VISIBLE);
        extraButton.setVisibility(View.GONE);

        previousButton.setOnClickListener(this);
        extraButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        playModeButton.setOnClickListener(this);
        bottomPanel = (ImageView) swipeBackLayoutView.findViewById(R.id.tz);

        setupWindowInsets();

        refreshMediaInfo();

        // Posted so that startPulse runs after the panel has been measured; called directly here,
        // the width would read 0 and the slide would not move.
        bottomPanel.post(new Runnable() {
            @Override
            public void run() {
                startPulse();
            }
        });
        bindControls(swipeBackLayoutView);
    }

    /**
     * Called for every scroll state change; on every API level except Oreo it makes the window
     * translucent again so the screen behind can show through while swiping.
     */
    protected void onSwipeStateChanged(int state) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            TranslucentHelper.makeTranslucent(this);
        }
    }

    protected void dimScreen() {
        animateBrightness(originalBrightness, 0.01F);
        dimmed = true;
    }

    @NotNull
    protected String getSourceName() {
        return "power";
    }

    protected int getLayoutResId() {
        return R.layout.mp;
    }

    /**
     * Lets the window appear over a non-secure keyguard and gives it a fully transparent
     * background, which the swipe-to-close gesture relies on to show what lies beneath.
     */
    protected void setupWindow() {
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * Does nothing when no media is loaded, leaving the views as they were. Audio items load their
     * cover through CoverLoader, while other items go through ArtworkLoader.
     */
    public void refreshMediaInfo() {
        final MediaWrapper media = PlaybackProvider.getCurrentMedia();
        if (media == null) {
            return;
        }
        if (media.isAudioType()) {
            CoverLoader.load(albumArtView, media, R.drawable.ur, 8.0F, null);
        } else {
            ArtworkLoader.display(this, media, albumArtView, 3, R.drawable.ur, null);

        }

        titleView.setText(FormatUtils.nullToEmpty(media.getBaseName()));
        artistView.setText(FormatUtils.nullToEmpty(media.getArtistForDisplay()));
        playPauseButton.setActivated(PlaybackProvider.isPlaying());
        favorite = media.isInLibrary();
        favoriteButton.setActivated(favorite);
        playModeButton.setImageDrawable(PlayUtilKt.getPlayModeDrawable(PlaybackProvider.getAudioPlayMode()));

        final String localUri = media.getLocalUriString();
        // The disclosure link is shown only when the media has a non-empty local URI, and its
        // click listener is replaced on each refresh so it always opens the current item's URI.
        disclosureView.setVisibility(TextUtils.isEmpty(localUri) ? View.GONE : View.VISIBLE);
        disclosureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExternalLinkKt.openExternalLink(PowerSavingModeActivity.this, localUri, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Max and duration are always refreshed, but the thumb and time text are held back when the
     * seek bar's tag is Boolean true. State 2 drops exactly one tick after a release so a position
     * from before the seek cannot snap the thumb back, then returns to 0. During a drag, state 1
     * keeps the thumb where the user holds it, but the time label still follows the player.
     */
    public void updateProgress() {
        if (!PlaybackProvider.isConnected() || !"power_saving_mode_click".equals(getClickSource()))
            return;

        final long time = Math.max(PlaybackProvider.getTime(), 0L);
        final long length = Math.max(PlaybackProvider.getLength(), 0L);
        progressSeekBar.setMax((int)length);
        durationView.setText(FormatUtils.formatTime(length));
        if (progressSeekBar.getTag() != null) {
            if ((Boolean) progressSeekBar.getTag()) return;
        }
        if (this.seekState == 2) {
            this.seekState = 0;
            return;
        }
        if (this.seekState != 1) {
            progressSeekBar.setProgress((int)time);
        }
        currentTimeView.setText(FormatUtils.formatTime(time));
    }

    /**
     * Only state code 1 triggers a full refresh of the track info; every other code is ignored.
     */
    public void onPlaybackStateChanged(int state) {
        if (state == 1) {
            refreshMediaInfo();
        }
    }

    /**
     * Acts as the source tag sent with skip and unlock calls, and as the switch that enables the
     * seek bar in bindControls and updateProgress.
     */
    protected String getClickSource() {
        return "power_saving_mode_click";
    }

    protected boolean shouldKeepScreenOn() {
        return true;
    }

    /**
     * Posted with true from onCreate and with false from closeActivity, so other parts of the app
     * can track when this mode is entered and left.
     */
    protected void postPowerSavingEvent(boolean isEnter) {
        EventBus.post(new PowerSavingModeEvent(isEnter ? PowerSavingModeEvent.Event.ENTER : PowerSavingModeEvent.Event.EXIT));
    }

    /**
     * The object from ComponentProvider2 is cast to this type in onCreate, so it must implement it
     * or the cast throws a ClassCastException.
     */
    public static interface ComponentInjector {
        void inject(PowerSavingModeActivity powerSavingModeActivity);
    }

}
