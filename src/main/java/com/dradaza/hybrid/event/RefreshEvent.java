/*
 * Lets native code ask a listening page to refresh: doRefresh sends a null event and returns
 * whether a listener received it.
 */
package com.dradaza.hybrid.event;

import com.dradaza.hybrid.bridge.HandlerMethod;
import com.dradaza.hybrid.bridge.Parameter;

import app.core.ResultCallback;

public class RefreshEvent extends EventBase {

    public boolean doRefresh(ResultCallback<Boolean> callback) {
        return onEvent(null);
    }

    @HandlerMethod
    public void onRefreshFinished(@Parameter("success") boolean success) {

    }
}
