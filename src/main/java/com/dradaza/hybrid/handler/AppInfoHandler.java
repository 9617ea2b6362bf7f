/*
 * Gives page script details about installed packages through @HandlerMethod methods, each
 * delegating to PackageUtils2 with the shared application context. The first three describe the
 * host app itself, using its own package name as the key. The last three take a "packageName"
 * parameter and describe whichever package the page names.
 */
package com.dradaza.hybrid.handler;

import com.dradaza.hybrid.bridge.HandlerMethod;
import com.dradaza.hybrid.bridge.Parameter;
import com.dradaza.hybrid.handler.base.BaseHandler;

import app.core.PackageUtils2;

/**
 * Handler处理类
 * app信息handler
 *
 */
@SuppressWarnings("unused")
public class AppInfoHandler extends BaseHandler {
    public AppInfoHandler() {
        super();
    }

    @HandlerMethod
    public String getVersion() {
        String idKey = context.getPackageName();
        //将版本名称返回给设备
        return PackageUtils2.getVersionName(context, idKey);
    }

    @HandlerMethod
    public int getVersionCode() {
        String idKey = context.getPackageName();
        //将版本号返回给设备
        return PackageUtils2.getVersionCode(context, idKey);
    }

    @HandlerMethod
    public String getPackageName() {
        return context.getPackageName();
    }

    @HandlerMethod
    public int getPackageVersionCode(@Parameter("packageName") String idKey) {
        return PackageUtils2.getVersionCode(context, idKey);
    }

    @HandlerMethod
    public String getPackageVersionName(@Parameter("packageName") String idKey) {
        return PackageUtils2.getVersionName(context, idKey);
    }

    @HandlerMethod
    public boolean isPackageInstalled(@Parameter("packageName") String idKey) {
        // A package counts as installed when the package-info lookup returns a non-null result.
        return PackageUtils2.getPackageInfo(context, idKey) != null;
    }
}
