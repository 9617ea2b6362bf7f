/*
 * Hosts the feedback screen on top of BaseFeedbackActivity, supplying its theme, colours, region
 * and dialogs. onCreate applies the theme and loads feedback settings before the base onCreate
 * runs, then sets the layout and toolbar. The overridden getters and callbacks give the base class
 * its colours, starting page, progress dialog and exit prompt; the exit prompt either closes
 * itself or ends the activity.
 */
package com.music.player.module.other.feedback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.music.player.module.base.util.StatusBarUtil;
import com.music.player.module.base.widget.LarkWidgetToolbar;
import com.brarofen.feedback.FeedbackLogger;
import com.brarofen.feedback.activity.BaseFeedbackActivity;
import com.brarofen.feedback.model.FeedbackConfigItem;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.AppPrefs;
import app.core.DeviceInfo2;
import app.core.DialogUtils;
import app.core.FeedbackConfig2;
import app.core.LoadingDialog2;
import app.core.RegionHelper;
import app.core.ThemeAttrUtils;
import app.core.ThemeBackgroundKt;
import app.core.ThemeManager;

public class FeedbackActivity extends BaseFeedbackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 主题设置
        ThemeBackgroundKt.applyActivityTheme(this);

        // Settings and the debug tag are set before super.onCreate, so base-class setup already
        // sees them.
        initFeedbackSdk();
        super.onCreate(savedInstanceState);
        // Activity.getTitleColor() is final, so the colour goes in through setTitleColor.
        setTitleColor(themeTitleColor());

        setContentView(R.layout.a9);

        LarkWidgetToolbar toolbar = findViewById(R.id.wu);
        setSupportActionBar(toolbar);

        int themeMode = ThemeManager.Companion.getThemeMode(this);
        StatusBarUtil.setStatusBarPadding(this, null, themeMode);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initFeedbackSdk() {
        FeedbackConfig2.loadSettings(getApplicationContext());
        // The debug tag is taken from AppPrefs.getFirstChannel.
        FeedbackConfig2.localDebugTag = AppPrefs.getFirstChannel();
    }

    @Override
    public Bundle getInitialArguments() {
        Bundle args = new Bundle();
        // 告诉 feedback sdk region 信息
        args.putString("arg.region", RegionHelper.getRegion(this));
        return args;
    }

    @Override
    public int getBackgroundColor() {
        // Each colour getter resolves a theme attribute from the current theme, so the result
        // follows whichever style getThemeResId selected.
        return ThemeAttrUtils.getThemeColor(getTheme(), com.android.crashx.R.attr.background_primary);
    }

    @Override
    public int getPrimaryColor() {
        return ThemeAttrUtils.getThemeColor(getTheme(), com.android.crashx.R.attr.main_primary);
    }

    @Override
    public int getTextColor() {
        return ThemeAttrUtils.getThemeColor(getTheme(), com.android.crashx.R.attr.foreground_primary);
    }

    // Activity.getTitleColor() is final, so onCreate hands this colour to it through setTitleColor.
    private int themeTitleColor() {
        return ThemeAttrUtils.getThemeColor(getTheme(), com.android.crashx.R.attr.foreground_primary);
    }

    @Override
    public int getSubtitleColor() {
        return ThemeAttrUtils.getThemeColor(getTheme(), com.android.crashx.R.attr.foreground_secondary);
    }

    @Override
    public int getSecondaryBackgroundColor() {
        return ThemeAttrUtils.getThemeColor(getTheme(), com.android.crashx.R.attr.background_secondary);
    }

    @Override
    public int getThemeResId() {
        // Theme mode 101 selects style xd; any other mode selects xe.
        return ThemeManager.Companion.getThemeMode(this) == 101 ?
                R.style.xd : R.style.xe;
    }

    @Override
    protected void showInitialPage() {
        String specificForm = getIntent().getStringExtra("extra.form_id");
        // TextUtils.isEmpty treats a missing extra and an empty string alike, and both lead to the
        // home page.
        if (!TextUtils.isEmpty(specificForm)) {
            // The config item carries only the form id; the tags extra is null if the intent lacks
            // it.
            openForm(new FeedbackConfigItem(specificForm, null, null,
                            null, null),
                    getIntent().getStringArrayExtra("extra.form_tags"),
                    false
            );
        } else {
            showHome();
        }
    }

    @Override
    public void showMessage(String message) {
        LoadingDialog2.show2(this, message, null, true);
    }

    @Override
    public void hideProgress() {
        LoadingDialog2.dismiss();
    }

    @Override
    public void showKeepPopup() {
        // 宿主被杀，不展示之
        if(!DeviceInfo2.isActivityAlive(this)){
            return;
        }

        FeedbackLogger.Companion.getInstance(this).logEvent(
                "Exposure", "feedback_keep_popup");
        // The exit handler is passed before the keep handler; touches outside the dialog do not
        // dismiss it.
        DialogUtils.createDialog(
                this,
                R.string.ji,
                R.string.jj,
                R.string.ma,
                R.string.ch,
                this::onExitConfirmed,
                this::onKeepPopupConfirmed
        ).setCanceledOnTouchOutside(false);
    }

    /**
     * Logs the click and dismisses the dialog, leaving the activity open.
     */
    private void onKeepPopupConfirmed(DialogInterface dialog, int which) {
        FeedbackLogger.Companion.getInstance(this).logEvent(
                "Click", "feedback_keep_popup_ok");
        dialog.dismiss();
    }

    /**
     * Dismisses before finishing and logs no event, unlike the keep choice.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }
}
