/*
 * Handles back navigation for the hybrid page: the page can call back with an offset to finish the
 * activity, trigger the activity's back press, or step back in WebView history, and a native back
 * press is offered first to a listening page.
 */
package com.dradaza.hybrid.event;

import android.app.Activity;

import com.dradaza.hybrid.InitProvider;
import com.dradaza.hybrid.bridge.HandlerMethod;
import com.dradaza.hybrid.bridge.Parameter;

public class MBack extends EventBase {

    @HandlerMethod
    public void back(@Parameter("value") int mOffset) {
        // Offset 1 steps back in WebView history or, with no history, triggers the activity's back
        // press; 2 triggers the activity's back press directly; 3 finishes the activity; any other
        // value does nothing.
        switch (mOffset) {
            case 3: {
                //finish activity
                Activity currentActivity = InitProvider.currentActivity;
                if (currentActivity != null) {
                    currentActivity.finish();
                }
                break;
            }
            case 2: {
                Activity currentActivity = InitProvider.currentActivity;
                if (currentActivity != null) {
                    currentActivity.onBackPressed();
                }
                break;
            }
            case 1: {
                if (!mWebView.canGoBack()) {
                    Activity currentActivity = InitProvider.currentActivity;
                    //如果webview没有可以回退的页面了，关闭本页面
                    if (currentActivity != null) {
                        currentActivity.onBackPressed();
                    }
                } else {
                    //如果webview有可以回退的页面，回退页面
                    mWebView.goBack();
                }
                break;
            }
        }
    }

    public boolean onBackPressed() {
        // With a listener, the press is sent as a null event and counted as consumed; otherwise
        // WebView history is tried, and false means nothing was done.
        if (onEvent(null)) {
            //JS available
            return true;
        }

        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return false;
    }
}
