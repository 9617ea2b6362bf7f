// Stand-in for SensorsData's SensorsDataTrackEventCallBack (SensorsAnalyticsSDK is not served by Maven Central).
package com.sensorsdata.analytics.android.sdk;

public interface SensorsDataTrackEventCallBack {
}
