package app.core;

/** Static setters for fields of {@link GuideTaskAction}. */
public final class FieldSetters {

  /**
   * A null target throws NullPointerException. The value is stored without a check.
   */
  public static void setAdTracker(GuideTaskAction target, AnalyticsTracker adTracker) {
    target.adTracker = adTracker;
  }

  public static void setHttpClient(GuideTaskAction target, okhttp3.OkHttpClient httpClient) {
    target.httpClient = httpClient;
  }
}
