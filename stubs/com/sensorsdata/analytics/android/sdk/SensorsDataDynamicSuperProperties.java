// Stand-in for SensorsData's SensorsDataDynamicSuperProperties (SensorsAnalyticsSDK is not served by Maven Central).
package com.sensorsdata.analytics.android.sdk;

public interface SensorsDataDynamicSuperProperties {
}
