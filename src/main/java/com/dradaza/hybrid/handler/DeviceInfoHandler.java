/*
 * Answers page-script questions about the device and its locale. Build values come straight from
 * android.os.Build; country, language, region and the value returned as the UDID are read from
 * static LocaleConfig fields; the serial number comes from SerialUtils with the application
 * context.
 */
package com.dradaza.hybrid.handler;

import android.os.Build;

import com.dradaza.hybrid.bridge.HandlerMethod;
import com.dradaza.hybrid.handler.base.BaseHandler;

import app.core.LocaleConfig;
import app.core.SerialUtils;

public class DeviceInfoHandler extends BaseHandler {

    @HandlerMethod
    public int getAndroidSdkLevel() {
        // Returns the integer API level, unlike getAndroidVersion, which returns the release
        // string.
        return Build.VERSION.SDK_INT;
    }

    @HandlerMethod
    public String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    @HandlerMethod
    public String getCountry() {
        return LocaleConfig.country;
    }

    @HandlerMethod
    public String getDisplay() {
        return Build.DISPLAY;
    }

    @HandlerMethod
    public String getLanguage() {
        return LocaleConfig.language;
    }

    @HandlerMethod
    public String getModel() {
        return Build.MODEL;
    }

    @HandlerMethod
    public String getRegion() {
        return LocaleConfig.region;
    }

    @HandlerMethod
    public String getSN() {
        return SerialUtils.getSerialNumber(context);
    }

    @HandlerMethod
    public String getUDID() {
        return LocaleConfig.suffix;
    }
}
