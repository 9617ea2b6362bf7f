/*
 * Reports the bridge SDK's own version to page script as fixed constants, code 1 and name "1.0",
 * whatever the host app's version is.
 */
package com.dradaza.hybrid.handler;

import com.dradaza.hybrid.bridge.HandlerMethod;
import com.dradaza.hybrid.handler.base.BaseHandler;

/**
 * Sdk信息handler：返回Sdk版本信息。
 */
public class SdkInfoHandler extends BaseHandler {
    public SdkInfoHandler() {
        super();
    }

    @HandlerMethod
    public int getSdkVersionCode() {
        return 1;
    }

    @HandlerMethod
    public String getSdkVersionName() {
        return "1.0";
    }
}
