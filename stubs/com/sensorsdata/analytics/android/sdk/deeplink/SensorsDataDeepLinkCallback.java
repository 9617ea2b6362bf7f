// Stand-in for SensorsData's SensorsDataDeepLinkCallback (SensorsAnalyticsSDK is not served by Maven Central).
package com.sensorsdata.analytics.android.sdk.deeplink;

public interface SensorsDataDeepLinkCallback {
}
