/*
 * Hosts the equalizer screen: it injects its dependencies, picks up the toolbar and places an
 * EqualizerFragment given the launch source from the intent. Up navigation pops the fragment back
 * stack or closes the screen. Every resume asks the ad center for a splash ad, passing whether the
 * last foreground duration was zero or less.
 */
package com.music.player.module.other.equalizer;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import app.core.ActivityTracker2;
import app.core.ComponentProvider2;
import app.core.IntentGuard;
import app.core.LaunchInfo;
import app.core.ThemeManager;

import com.music.player.feature.ads.splash.AdCenter;
import com.music.player.gui.audio.EqualizerFragment;
import com.music.player.module.base.util.StatusBarUtil;
import com.music.player.module.base.widget.LarkWidgetToolbar;
import com.music.v4.gui.base.BaseActivity;

import music.download.free.muiscplayer.offline.mp3player.R;

public class EqualizerActivity extends BaseActivity {

    protected LarkWidgetToolbar toolbar;
    protected EqualizerFragment equalizerFragment;

    /**
     * Implemented by whatever ComponentProvider2 returns for the application context; if that
     * object does not implement it, the cast in onCreate throws ClassCastException.
     */
    public interface EqualizerInjector {
        void inject(EqualizerActivity activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 注入依赖
        EqualizerInjector injector = (EqualizerInjector) ComponentProvider2.get(getApplicationContext());
        // Injection runs ahead of super.onCreate, before any base-class setup.
        injector.inject(this);

        super.onCreate(savedInstanceState);

        // setContentView is only called from setupContentLayout, so this lookup needs that layout
        // in place by the end of super.onCreate.
        toolbar = findViewById(R.id.wu);
        setSupportActionBar(toolbar);
        /*
         * 顶部工具栏下移
         */
        if (isStatusBarEnabled()) {
            applyStatusBarInset();
        }

        equalizerFragment = new EqualizerFragment();
        // The "el_source" extra may be absent, in which case null is passed on.
        equalizerFragment.setSource(getIntent().getStringExtra("el_source"));
        // commitAllowingStateLoss lets the replace go through even after state is saved, at the
        // cost of that transaction not being restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lq, equalizerFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            allowStateLoss();
            // popBackStackImmediate returns false when nothing was popped, and only then is the
            // activity finished.
            if (!getSupportFragmentManager().popBackStackImmediate()) {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from other screens, not just on first launch.
        AdCenter.INSTANCE
                .splashPresenter(this, "launch_splash", "hot_start")
                .showAd(new LaunchInfo(this, ActivityTracker2.getLastForegroundDuration() <= 0));
    }

    @Override
    protected boolean handleIntent(@NonNull Intent intent) {
        return IntentGuard.check(this, intent);
    }

    @Override
    public void setupContentLayout() {
        setContentView(getLayoutResId());
    }

    public int getLayoutResId() {
        return R.layout.er;
    }

    public View getToolbarView() {
        return findViewById(R.id.wu);
    }

    /**
     * Public and non-final, so a subclass can return false and skip the toolbar padding in
     * onCreate.
     */
    public boolean isStatusBarEnabled() {
        return true;
    }

    private void applyStatusBarInset() {
        int themeMode = ThemeManager.Companion.getThemeMode(this);
        StatusBarUtil.setStatusBarPadding(this, getToolbarView(), themeMode);
    }
}
