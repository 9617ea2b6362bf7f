/*
 * Assigns the given tracker to the reporter's mTracker field.
 */
package app.core;

public final class DataSourceBinder {
  public static void bind(AdSurveyReporter reporter, AnalyticsTracker analyticsTracker) {
    reporter.mTracker = analyticsTracker;
  }
}
