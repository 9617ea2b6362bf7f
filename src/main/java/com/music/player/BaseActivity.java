/*
 * Base for activities that inflate a subclass layout, theme the window and status bar, and expose
 * a lazily built component through getSystemService. onCreate applies the theme before
 * super.onCreate and checks the launch intent; onNewIntent checks later intents the same way.
 * Event-bus registration happens in onResume and unregistration in onPause, so subscribers here
 * run only while resumed, the same span the resumed flag marks. The theme helper fetched in
 * onCreate applies the theme in onStart and detaches in onStop.
 */
package com.music.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.music.player.ads.survey.ui.AdSurveyPopupFragment;
import com.music.player.base.componnent.DyAppCompatActivity;
import com.music.player.eventbus.EmptyEvent;
import com.music.player.module.base.util.StatusBarUtil;
import com.alvatix.base.net.ReceiverMonitor;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.ActivityComponent;
import app.core.AppLog;
import app.core.ComponentContract;
import app.core.ComponentProvider2;
import app.core.EventBus;
import app.core.EventBus4;
import app.core.EventBusHelper;
import app.core.IntentGuard;
import app.core.SearchComponent;
import app.core.SearchModule;
import app.core.MessageEvent;
import app.core.ThemeBackgroundKt;
import app.core.ThemeManager;

public abstract class BaseActivity extends DyAppCompatActivity {

    /**
     * True only between a successful onResume and the next onPause; stays false if super.onResume
     * threw.
     */
    protected boolean resumed = false;

    public abstract int getLayoutId();

    private void setupStatusBar() {
        int color = ThemeManager.Companion.getThemeModelKey(this);
        StatusBarUtil.apply(this, getStatusBarView(), color);
    }

    public boolean isStatusBarEnabled() { return true; }

    public abstract View getStatusBarView();


    /**
     * Volatile so the double-checked read in getComponent sees a fully built component from
     * another thread.
     */
    private volatile ActivityComponent component;

    // Lazily builds the activity component, double-checked under the activity lock.
    private ActivityComponent getComponent() {
        if (component == null) {
            synchronized (this) {
                if (component == null) {
                    ComponentContract contract = (ComponentContract) ComponentProvider2.getFrom(getApplicationContext());
                    SearchModule moduleBos = new SearchModule();
                    component = SearchComponent.builder()
                        .contract(contract)
                        .module(moduleBos)
                        .build();
                }
            }
        }
        return component;
    }

    /**
     * Requests for the ComponentProvider2.SERVICE key get this activity's component; all other
     * names go to the normal lookup.
     */
    @Override
    public Object getSystemService(@NonNull String name) {
        if (ComponentProvider2.SERVICE.equals(name)) {
            return getComponent();
        }
        return super.getSystemService(name);
    }

    private ThemeManager lifecycleHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so the layout inflated below picks up the
        // theme.
        ThemeBackgroundKt.applyActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // getStatusBarView is called after setContentView, so subclasses can return a view from
        // the inflated layout.
        if(isStatusBarEnabled()) setupStatusBar();
        IntentGuard.check(this, getIntent());
        lifecycleHelper = ThemeManager.Companion.getInstance(this);
    }

    /**
     * Sticky, so an event posted before registration in onResume is still delivered; each delivery
     * forwards it and shows a new survey popup.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        EventBus4.getInstance().dispatch(event);
        new AdSurveyPopupFragment().show(getSupportFragmentManager(), "AdSurveyPopupFragment");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyEvent event) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        IntentGuard.check(this, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        EventBus.unregister(this);
    }

    @Override
    protected void onResume() {
        // If super.onResume throws, the intent URI is reported and the activity finishes,
        // returning before any registration so nothing is registered and resumed stays false.
        try {
            super.onResume();
        } catch (Exception e) {
            String msg = "onResume failed";
            if(getIntent()!=null) msg += " Intent: " + getIntent().toUri(Intent.URI_INTENT_SCHEME);
            AppLog.reportCaught(new IllegalArgumentException(msg, e));
            finish();
            return;
        }
        EventBusHelper.register(this);
        ReceiverMonitor.get().register(this);
        resumed = true;
    }

    @Override
    protected void onStart() {
        // Failures from super.onStart or the theme helper are reported, not rethrown.
        try {
            super.onStart();
            if (lifecycleHelper != null) {
                lifecycleHelper.applyThemeToActivity(this);
            }
        } catch (Exception e) {
            AppLog.reportCaught(e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // lifecycleHelper stays null until onCreate reaches its assignment.
        if (lifecycleHelper != null) {
            lifecycleHelper.detachActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
