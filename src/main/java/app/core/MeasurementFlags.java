/*
 * Declares thirteen boolean feature queries for measurement; isTrackingDisabled is the only one
 * phrased negatively, so for it true means the feature is off.
 */
package app.core;

public interface MeasurementFlags {
   boolean isCollectionEnabled();

   boolean isAnalyticsEnabled();

   boolean isNetworkEnabled();

   boolean isPersistenceEnabled();

   boolean isUserConsentEnabled();

   boolean isSamplingEnabled();

   boolean isSessionEnabled();

   boolean isTrackingDisabled();

   boolean isDebugEnabled();

   boolean isLoggingEnabled();

   boolean isEventCollectionEnabled();

   boolean isRemoteConfigEnabled();

   boolean isCrashReportingEnabled();
}
