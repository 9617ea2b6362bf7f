/*
 * Connects a WebView page to native handlers and events. onInit creates a UrlHandlerPool and
 * registers seven URL handlers and four events in it. onUrlCommand routes commands of the snappea
 * scheme into that pool before falling back to the parent class. Activity pause, resume and result
 * calls go to the stored ActivityEvent, and back presses go to the stored MBack. The register
 * methods and dispatch use the pool built in onInit, so they only work after onInit and before
 * onDestroy clears it.
 */
package com.dradaza.hybrid;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.CallSuper;

import com.dradaza.hybrid.event.ActivityEvent;
import com.dradaza.hybrid.event.EventBase;
import com.dradaza.hybrid.event.MBack;
import com.dradaza.hybrid.event.NetworkEvent;
import com.dradaza.hybrid.event.RefreshEvent;
import com.dradaza.hybrid.handler.AppInfoHandler;
import com.dradaza.hybrid.handler.DebugHandler;
import com.dradaza.hybrid.handler.DeviceInfoHandler;
import com.dradaza.hybrid.handler.IntentHandler;
import com.dradaza.hybrid.handler.ReportHandler;
import com.dradaza.hybrid.handler.SdkInfoHandler;
import com.dradaza.hybrid.handler.SystemToolHandler;
import com.dradaza.hybrid.handler.base.UrlHandlerPool;
import com.dradaza.hybrid.handler.base.BaseHandler;

import app.core.HybridBase;

public class BaseHybrid extends HybridBase {

    /**
     * Walks the current thread's stack frames and returns true as soon as one belongs to MBack,
     * meaning this call was reached through MBack code; returns false when no frame matches.
     */
    public static boolean isCalledFromMBack() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stackTrace) {
            if (TextUtils.equals(element.getClassName(), MBack.class.getName())) {
                return true;
            }
        }
        return false;
    }

    private UrlHandlerPool urlHandlerPool;

    private MBack mBack;
    private ActivityEvent activityEvent;


    public BaseHybrid(WebView webView) {
        super(webView);
    }

    @Override
    @CallSuper
    protected void onInit() {
        super.onInit();

        // Must come before the registrations below, since registerUrlHandler2 and registerEvent2
        // both delegate to this pool.
        urlHandlerPool = new UrlHandlerPool(this);

        // mBack and activityEvent are kept in fields because onBackPressed and the lifecycle
        // callbacks forward to them; the other two events are only registered.
        mBack = new MBack();
        activityEvent = new ActivityEvent();

        registerUrlHandler2(new AppInfoHandler());
        registerUrlHandler2(new DebugHandler());
        registerUrlHandler2(new DeviceInfoHandler());
        registerUrlHandler2(new IntentHandler());
        registerUrlHandler2(new SdkInfoHandler());
        registerUrlHandler2(new SystemToolHandler());
        registerUrlHandler2(new ReportHandler());

        registerEvent2(mBack);
        registerEvent2(activityEvent);
        registerEvent2(new RefreshEvent());
        registerEvent2(new NetworkEvent());
    }

    @Override
    @CallSuper
    public boolean onUrlCommand(String scheme, String command) {
        // Only the snappea scheme is offered to the pool, with the command parsed as a Uri. If the
        // scheme differs or no handler takes the Uri, the parent class gets the command.
        if ("snappea".equalsIgnoreCase(scheme) && urlHandlerPool.handleUrl(Uri.parse(command))) {
            return true;
        }

        return super.onUrlCommand(scheme, command);
    }

    @Override
    @CallSuper
    public void onDestroy() {
        super.onDestroy();
        if (urlHandlerPool != null) {
            urlHandlerPool.clear();
            urlHandlerPool = null;

        }
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();
        activityEvent.onPause();
    }

    @Override
    @CallSuper
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityEvent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @CallSuper
    public boolean onBackPressed() {
        //当BaseHybrid在处理回退动作时，不应该受到MBack的影响
        if (isCalledFromMBack()) {
            // For example, MBack.back(2) calls the activity's onBackPressed; if that call reaches
            // here, false is returned instead of passing the press to MBack again.
            return false;
        }

        // True means MBack consumed the press, either by sending it to a listening page or by
        // going back in WebView history; false leaves it to the caller.
        return mBack.onBackPressed();
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        activityEvent.onResume();
    }

    public void registerEvent2(EventBase listener) {
        urlHandlerPool.registerEvent(listener);
    }

    public void registerUrlHandler2(BaseHandler listener) {
        urlHandlerPool.registerUrlHandler(listener);
    }
}
