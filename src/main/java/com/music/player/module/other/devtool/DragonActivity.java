/*
 * A developer tools screen that shows device, channel and attribution details, lets a tester edit
 * region, language, random ID and API host values, and flips debug flags stored in shared
 * preferences. Most toggles, and the region and host buttons, save their value and then call
 * restartApp, which schedules the main screen through an alarm and ends the process so the new
 * settings load on a fresh start. initViews runs once from onCreate and wires the views. After
 * that, the preload switch, the preload URL field and the ad resource service work together to
 * fetch or delete a cached game package. Further buttons open a test splash ad, an H5 page or a
 * game URL in a web view.
 */
package com.music.player.module.other.devtool;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.music.ads.selfbuild.request.AlvatixAPIV1ResponseModel;
import com.music.ads.selfbuild.request.AlvatixAdModel;
import com.music.player.BaseActivity;
import com.music.player.ads.InterstitialAdManager;
import com.music.player.ads.LarkSelfInterstitialAdActivity;
import com.music.player.ads.base.preload.AdResourceService;
import com.music.player.feature.fcm.FcmInstanceIdService;
import com.music.player.main.MainActivity;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.module.message.data.RemoteMessageLoader;
import com.music.player.module.other.devtool.gitlog.GitLogFragment;
import com.music.v4.gui.viewmodels.LarkCoinViewModel;
import com.alvatix.util.ToastUtil;
import com.brarofen.udid.UDIDUtil;

import java.net.URISyntaxException;
import java.util.concurrent.TimeUnit;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.ApiHostUtils;
import app.core.AppLog;
import app.core.AppPrefs;
import app.core.AdMobUtil;
import app.core.AssetUtils;
import app.core.ClipboardKt;
import app.core.DebugLog;
import app.core.DeviceInfo2;
import app.core.JsonUtils;
import app.core.LarkCoin;
import app.core.LarkTaskKt;
import app.core.ListUtils;
import app.core.LocaleUtils;
import app.core.MinigameVipState;
import app.core.NavigationManager;
import app.core.PackageUtils;
import app.core.PendingIntentFactory;
import app.core.RegionHelper;
import app.core.SensorAnalyticsTracker;
import app.core.AlvatixInterstitialAdapter;
import app.core.UtmReferrerManager;

import rx.Observable;
import rx.schedulers.Schedulers;

public class DragonActivity extends BaseActivity implements View.OnClickListener {

    private EditText hostInput;
    private EditText appKeyInput;
    private EditText randomIdInput;
    private EditText extraInput;
    private EditText apiHostInput;
    private ToggleButton debugLoggerToggle;
    private ToggleButton debugBackgroundToggle;
    /**
     * Created in initViews through a factory built from the device udid, so the provider returns
     * the same instance for this activity across configuration changes.
     */
    LarkCoinViewModel larkCoinViewModel;
    /**
     * Preloads, caches and deletes resources by URL; assigned in initViews, so every handler that
     * touches it relies on initViews having run first.
     */
    private AdResourceService adResourceService;
    /**
     * The checked state feeds the mini-game VIP flag, which gates preloadGameResource.
     */
    private Switch preloadSwitch;
    private EditText preloadUrlInput;
    private EditText gameUrlInput;

    @Override
    public int getLayoutId() {
        return R.layout.a7;
    }

    @Override
    public View getStatusBarView() {
        return findViewById(androidx.legacy.v4.R.id.top);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screen tracking is skipped when the first install channel is the local debug channel, so
        // local builds send no screen views.
        if (!AppPrefs.getFirstChannel().equals("debug_for_local")) {
            SensorAnalyticsTracker.getTracker().trackScreen(
                    "/dragon/",
                    null
            );
        }
    }

    /**
     * Mirrors be_debug_info (default false) into the toggle and writes each change back with
     * apply; unlike the other toggles, this one does not restart the app.
     */
    private void bindDebugInfoToggle() {
        ToggleButton debugInfoToggle = findViewById(R.id.iu);
        debugInfoToggle.setChecked(AppPrefs.getPreferences().getBoolean("be_debug_info", false));
        debugInfoToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.getPreferences().edit().putBoolean("be_debug_info", isChecked).apply();
            }
        });
    }

    /**
     * Reads through AppPrefs.isDebugTestMode but writes the debug_test_mode key directly; both
     * must address the same key for the toggle to round-trip.
     */
    private void bindTestModeToggle() {
        ToggleButton testModeToggle = findViewById(R.id.is);
        testModeToggle.setChecked(AppPrefs.isDebugTestMode());
        testModeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.getPreferences().edit().putBoolean("debug_test_mode", isChecked).apply();
            }
        });
    }

    /**
     * Stored in the default shared preferences, not AppPrefs, with a default of true; any change
     * restarts the app.
     */
    private void bindDirectAdIpToggle() {
        ToggleButton buttonUseIp = findViewById(R.id.bx);

        final Context context = buttonUseIp.getContext();
        // The checked state is set before the listener is attached; the other order would make
        // this call fire the listener and restart the app as soon as the screen opened.
        buttonUseIp.setChecked(
                PreferenceManager.getDefaultSharedPreferences(context)
                        .getBoolean("ad_direct_ad_use_ip", true)
        );
        buttonUseIp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                sp.edit().putBoolean("ad_direct_ad_use_ip", isChecked).apply();
                restartApp(view.getContext());
            }
        });
    }

    /**
     * The same pattern as the direct IP toggle, with a default of false; the staging flag takes
     * effect only after the restart triggered below.
     */
    private void bindHostStagingToggle() {
        ToggleButton buttonStaging = findViewById(R.id.nm);

        final Context context = buttonStaging.getContext();
        buttonStaging.setChecked(
                PreferenceManager.getDefaultSharedPreferences(context)
                        .getBoolean("key_switch_host_staging", false)
        );
        buttonStaging.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                sp.edit().putBoolean("key_switch_host_staging", isChecked).apply();
                restartApp(view.getContext());
            }
        });
    }

    /**
     * Builds one newline-separated text block, with labels in Chinese for maker, brand, model, SDK
     * level, version, channel and install source. The version is name and code joined by a dot, so
     * name 1.2.3 and code 45 give 1.2.3.45. Each attribution line calls UtmReferrerManager.obtain
     * and getPriorityUtmData again rather than reusing one result.
     */
    private String buildDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("UDID: ").append(UDIDUtil.getUdid(this)).append("\n")
                .append("手机制造商: ").append(Build.MANUFACTURER).append("\n")
                .append("手机品牌: ").append(Build.BRAND).append("\n")
                .append("手机型号: ").append(Build.MODEL).append("\n")
                .append("安卓版本: ").append(Build.VERSION.SDK_INT).append("\n")
                .append("版本: ").append(DeviceInfo2.getVersionName(this)).append(".")
                .append(DeviceInfo2.getVersionCode(this)).append("\n")
                .append("渠道: ").append(AppPrefs.getFirstChannel()).append("\n")
                .append("安装自: ").append(PackageUtils.getInstallSource(this, getPackageName())).append("\n")
                .append("bugly: true").append("\n")
                .append("\n")
                .append("FCM TokenID: ").append(AppPrefs.getFcmToken()).append("\n")
                .append("GMS Available: ").append(FcmInstanceIdService.getPlayServicesStatus(this)).append("\n")

                .append("\n")
                .append("utm_source: ").append(UtmReferrerManager.obtain(this).getPriorityUtmData().getUtmSource()).append("\n")
                .append("utm_medium: ").append(UtmReferrerManager.obtain(this).getPriorityUtmData().getUtmMedium()).append("\n")
                .append("utm_term: ").append(UtmReferrerManager.obtain(this).getPriorityUtmData().getUtmTerm()).append("\n")
                .append("utm_content: ").append(UtmReferrerManager.obtain(this).getPriorityUtmData().getUtmContent()).append("\n")
                .append("utm_campaign: ").append(UtmReferrerManager.obtain(this).getPriorityUtmData().getUtmCampaign()).append("\n")
                .append("utm_from: ").append(UtmReferrerManager.obtain(this).getPriorityUtmData().getFrom()).append("\n");

        return sb.toString();
    }

    private void initViews() {
        hostInput = findViewById(R.id.kd);
        // The stored region is trimmed before display; the save path in onClick trims again.
        hostInput.setText(RegionHelper.getRegion(this).trim());
        appKeyInput = findViewById(R.id.kc);
        appKeyInput.setText(LocaleUtils.getLocaleCode());
        randomIdInput = findViewById(R.id.a2m);
        randomIdInput.setText(String.valueOf(AppPrefs.getRandomId()));
        extraInput = findViewById(R.id.kr);
        apiHostInput = findViewById(R.id.kb);
        apiHostInput.setText(ApiHostUtils.getDefaultApiHost());

        debugLoggerToggle = findViewById(R.id.ir);
        // The logger toggle starts from the live AppLog state, while the background toggle reads
        // its preference key; bindDebugToggle is attached only after both states are set.
        debugLoggerToggle.setChecked(AppLog.isDebug());
        debugBackgroundToggle = findViewById(R.id.iq);
        debugBackgroundToggle.setChecked(AppPrefs.getPreferences().getBoolean("debug_background", false));

        Switch adSwitch = findViewById(R.id.a8u);
        // This switch is hidden and gets no listener.
        adSwitch.setVisibility(View.GONE);

        // These views route to onClick, so each id here needs a matching case there; ids without
        // one do nothing when clicked.
        findViewById(R.id.xl).setOnClickListener(this);
        findViewById(R.id.ke).setOnClickListener(this);
        findViewById(R.id.kf).setOnClickListener(this);
        findViewById(R.id.a2n).setOnClickListener(this);
        findViewById(R.id.ew).setOnClickListener(this);
        findViewById(R.id.agv).setOnClickListener(this);
        findViewById(R.id.afj).setOnClickListener(this);

        TextView btnShowDeviceInfo = findViewById(R.id.cq);
        btnShowDeviceInfo.setText(buildDeviceInfo());

        // toggle
        bindDebugToggle(debugLoggerToggle, "debug_logger");
        bindDebugToggle(debugBackgroundToggle, "debug_background");
        // A static flag, so opening this screen turns debug logging on for the whole process until
        // it ends.
        DebugLog.enabled = true;

        bindHostStagingToggle();
        bindDebugInfoToggle();
        bindTestModeToggle();
        bindDirectAdIpToggle();

        String udid = LarkTaskKt.getUdid(this);
        larkCoinViewModel = new ViewModelProvider(this, LarkCoinViewModel.Companion.provideFactory(udid))
                .get(LarkCoinViewModel.class);
        // The observer is tied to this activity's lifecycle and receives updates only while the
        // activity is at least started.
        larkCoinViewModel.getLarkCoin().observe(this, DragonActivity::onLarkCoinChanged);

        adResourceService = AdResourceService.Companion.get(this);
        preloadSwitch = findViewById(R.id.a90);
        preloadUrlInput = findViewById(R.id.m0);
        gameUrlInput = findViewById(R.id.lz);

        // These three buttons use lambdas instead of the shared onClick switch.
        findViewById(R.id.fa).setOnClickListener(v -> onDirectSplashClick(v));
        findViewById(R.id.fb).setOnClickListener(v -> onH5Click(v));
        findViewById(R.id.fc).setOnClickListener(v -> onGameClick(v));

        preloadSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                onPreloadSwitchChanged(buttonView, isChecked));

        // Called once at startup; it does nothing unless the VIP flag is already set, and then it
        // uses whatever text the preload URL field holds at that moment.
        preloadGameResource();

    }

    private static void onLarkCoinChanged(LarkCoin coin) {
    }

    /**
     * The VIP flag is updated before the URL check, so flipping the switch with an empty field
     * still changes the flag but neither preloads nor deletes. With a URL present, switching on
     * starts a preload and switching off deletes that URL's cached resource.
     */
    private void onPreloadSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        MinigameVipState.INSTANCE.setVip(isChecked);
        String url = preloadUrlInput.getText().toString();
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showMessage("请输入预加载资源URL");
            return;
        }
        if (isChecked) {
            preloadGameResource();
        } else {
            adResourceService.delete(url);
        }
    }

    private void onDirectSplashClick(View v) {
        openDirectSplashAd();
    }

    private void onH5Click(View v) {
        openH5ByIntent();
    }

    private void onGameClick(View v) {
        openGameUrl();
    }

    /**
     * Logs the time from startTime to now, then does nothing further when preloading failed.
     * Otherwise it launches the interstitial screen with the splash placement and an adapter that
     * wraps the model and a show listener.
     */
    private void showSplashAd(long startTime, AlvatixAdModel adModel, boolean result) {
        AppLog.logDebug("DragonActivity", "result =" + result + ", costTime=" +
                (System.currentTimeMillis() - startTime));
        if (!result) {
            return;
        }
        // Taken when the ad launches, so the onAdOpened timing measures display delay separately
        // from preload time.
        long showStartTime = System.currentTimeMillis();
        LarkSelfInterstitialAdActivity.launch(
                this,
                "splash",
                new AlvatixInterstitialAdapter("splash", adModel, new InterstitialAdManager.ShowListener() {
                    @Override
                    public void onAdLoaded(
                            @NonNull String placement, @NonNull AlvatixAdModel model,
                            boolean fromCache) {

                    }

                    @Override
                    public void onAdLoadFailed(@NonNull String placement, @Nullable Exception err) {

                    }

                    @Override
                    public void onAdImpression() {

                    }

                    @Override
                    public void onAdOpened() {
                        new StringBuilder()
                                .append("onAdOpened costTime = ")
                                .append((System.currentTimeMillis() - showStartTime));
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdFailedToShow(@Nullable Exception err) {

                    }

                    @Override
                    public void onAdClicked() {

                    }
                })
        );
    }

    /**
     * Loads a sample ad response from the bundled ad_mini_game.json asset and parses it. A parse
     * result of null is logged and stops here, so no ad is shown.
     */
    private void openDirectSplashAd() {
        final String jsonData = AssetUtils.readAsset(this, "ad_mini_game.json");
        final AlvatixAPIV1ResponseModel responseModel =
                JsonUtils.fromJson(jsonData, AlvatixAPIV1ResponseModel.class);
        if (responseModel == null) {
            Log.e("DragonActivity", "openDirectSplashAd failure responseModel == null");
            return;
        }
        // Takes the first ad when the list has one; otherwise null is passed to create.
        final AlvatixAdModel adModel = AlvatixAdModel.create(
                ListUtils.hasIndex(responseModel.ads, 0) ? responseModel.ads.get(0) : null);

        final long st = System.currentTimeMillis();
        // The two durations are passed in milliseconds: 60 seconds is 60 000 and 3 days is 259 200
        // 000. The callback forwards the preload result and the start time to showSplashAd.
        adResourceService.preload(
                "https://cdn.example/explore-h5-game/test-crazy-road.zip",
                TimeUnit.SECONDS.toMillis(60),
                TimeUnit.DAYS.toMillis(3),
                result -> {
                    showSplashAd(st, adModel, result);
                }
        );
    }

    /**
     * An empty field falls back to the built-in game URL; the page opens with no extra parameters.
     */
    private void openGameUrl() {
        String url = gameUrlInput.getText().toString();
        if (TextUtils.isEmpty(url)) {
            url = "https://games.example/game/crazy-road/play?lp_and_widget=12";
        }

        java.util.Map<String, String> adUrl = null;
        NavigationManager.openWebView(this, url, adUrl);
    }

    /**
     * The VIP flag gates all preloading, whether it is called from startup or from the switch.
     */
    private void preloadGameResource() {
        if (!MinigameVipState.INSTANCE.getVip()) {
            return;
        }

        String url = preloadUrlInput.getText().toString();
        // 2000 seconds converts to 2 000 000 ms. The returned live result is observed with this
        // activity, so the toast appears only while the screen is active.
        adResourceService.preloadLive(
                url, TimeUnit.SECONDS.toMillis(2000), TimeUnit.DAYS.toMillis(3))
                .observe(this, DragonActivity::showPreloadResult);
    }

    /**
     * Shows a Chinese success or failure toast for the preload result.
     */
    private static void showPreloadResult(Boolean aBoolean) {
        ToastUtil.showMessage(aBoolean ? "预加载完成" : "预加载失败");
    }

    /**
     * Shared by the logger and background toggles. It sets no initial state, so callers must call
     * setChecked before binding, or opening the screen would trigger a restart.
     */
    private void bindDebugToggle(@NonNull ToggleButton button, @NonNull final String key) {
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.getPreferences().edit().putBoolean(key, isChecked).apply();
                restartApp(buttonView.getContext());
            }
        });
    }

    // Schedules MainActivity to start again shortly, then kills the current process.
    public static void restartApp(Context ctx) {
        // The toast appears first so the tester sees why the app is about to close.
        ToastUtil.showText("Restarting to take effect...");
        final Intent intent = new Intent(ctx, MainActivity.class);
        // A fixed request code with FLAG_CANCEL_CURRENT makes repeated restarts replace any
        // pending intent with the same code instead of stacking.
        final PendingIntent pi = PendingIntentFactory.INSTANCE.getActivity(ctx, 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        final AlarmManager mgr = (AlarmManager) ctx.getSystemService(ALARM_SERVICE);
        //noinspection ConstantConditions
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 2000, pi);

        // The Handler binds to the calling thread's looper, so this must run on a looper thread
        // such as the main thread. Exiting at 1500 ms, before the alarm at 2000 ms, means
        // MainActivity starts in a fresh process.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 1500);
    }

    /**
     * Parses an intent URI that sets the https scheme and an explicit component for the app's own
     * web view activity, so the landing page opens inside the app with its query parameters.
     */
    private void openH5ByIntent() {
        Intent intent = null;
        try {
            intent = Intent.parseUri(
                    "intent://cdn.example/sthybrid/landing.html?needClientParams=true&lp_and_widget=4&link=https%3A%2F%2Fcdn.example%2Fsthybrid%2Ftest_dywx_bridge.html#Intent;scheme=https;component=music.download.free.muiscplayer.offline.mp3player/com.music.player.feature.web.ui.WebViewActivity;end",
                    Intent.URI_INTENT_SCHEME
            );
        } catch (URISyntaxException e) {
            Log.e("DragonActivity", "openH5ByIntent", e);
        }
        startActivity(intent);
    }

    /**
     * Copies the clicked view's text into the API host field; views that are not TextViews are
     * ignored.
     */
    public void changeApiHost(View v) {
        if (v instanceof TextView) {
            String apiHost = ((TextView) v).getText().toString();
            apiHostInput.setText(apiHost);
        }
    }

    /**
     * Copies a text view's contents to the clipboard and confirms with a toast; empty text is
     * skipped without a message.
     */
    public void copyAppCommonInfo(View v) {
        if (v instanceof TextView) {
            CharSequence data = ((TextView) v).getText();
            if (!TextUtils.isEmpty(data)) {
                ClipboardKt.copyToClipboard(data.toString());
                ToastUtil.showText("Copied to clipboard.");
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xl:
                AdMobUtil.warmUp(this);
                break;
            case R.id.ke:
                // Region and language are saved trimmed, then the app restarts to apply them.
                AppPrefs.setLocationCode(hostInput.getText().toString().trim());
                AppPrefs.setLanguageCode(appKeyInput.getText().toString().trim());
                restartApp(v.getContext());
                break;
            case R.id.kf:
                // Validation runs on the raw, untrimmed field text. Invalid input shows a toast
                // and returns before any restart.
                if (!ApiHostUtils.isValidHost(apiHostInput.getText().toString())) {
                    ToastUtil.showMessage("请检查输入");
                    return;
                }
                restartApp(v.getContext());
                break;
            case R.id.a2n:
                int randomId;
                try {
                    // Non-numeric text such as abc, or a value outside the int range such as
                    // 3000000000, shows the input error toast and stops.
                    randomId = Integer.parseInt(randomIdInput.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtil.showMessage("请检查输入");
                    return;
                }
                // The analytics user property is updated only when setRandomId reports success.
                if (AppPrefs.setRandomId(randomId)) {
                    FirebaseAnalytics.getInstance(DragonActivity.this)
                            .setUserProperty("random_id", String.valueOf(randomId));
                }

                break;

            case R.id.ew: {
                GitLogFragment fragment = new GitLogFragment();
                ContainerActivity.Companion.launchFragment(this, fragment);
            }
            break;
            case R.id.agv:
                // The insert runs on the io scheduler so it stays off the main thread; the click
                // does not wait for it.
                Observable.fromCallable(DragonActivity::loadRemoteMessages)
                        .subscribeOn(Schedulers.io())
                        .subscribe();
                break;
        }
    }

    /**
     * Returns a null Void so the insert fits the Callable that fromCallable expects.
     */
    private static Void loadRemoteMessages() throws Exception {
        RemoteMessageLoader.INSTANCE.insertPurchasedMessage();
        return null;
    }
}
