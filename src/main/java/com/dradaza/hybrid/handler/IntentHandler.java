/*
 * Lets page script start activities and services and send broadcasts from intent URI strings,
 * passing each string to IntentUtils and returning its success flag to the page.
 */
package com.dradaza.hybrid.handler;

import android.app.Activity;

import com.dradaza.hybrid.InitProvider;
import com.dradaza.hybrid.bridge.HandlerMethod;
import com.dradaza.hybrid.bridge.Parameter;
import com.dradaza.hybrid.handler.base.BaseHandler;

import app.core.IntentUtils;

/**
 * Handler处理类
 */
public class IntentHandler extends BaseHandler {
    public IntentHandler() {
        super();
    }

    @HandlerMethod
    public boolean startActivityForResult(@Parameter("intentUri") String intentUri, @Parameter("requestCode") int requestCode) {
        // A result can only come back to an Activity, so this uses the one InitProvider currently
        // records instead of the application context; with none, or with one already finishing, it
        // returns false without trying the launch.
        Activity activity = InitProvider.currentActivity;
        if (activity != null && !activity.isFinishing()) {
            return IntentUtils.startActivityForResult(activity, intentUri, requestCode);
        } else {
            return false;
        }
    }

    @HandlerMethod
    public boolean sendBroadcast(@Parameter("intentUri") String intentUri) {
        return IntentUtils.sendBroadcast(context, intentUri);
    }

    @HandlerMethod
    public boolean startActivity(@Parameter("intentUri") String intentUri) {
        return IntentUtils.startActivity(context, intentUri);
    }

    @HandlerMethod
    public boolean startService(@Parameter("intentUri") String intentUri) {
        return IntentUtils.startService(context, intentUri);
    }
}
