/*
 * Groups tracking destinations as three shared constants, each pairing an identifier string with
 * an integer sample rate. The class does not override equals, so two instances match only when
 * they are the same constant.
 */
package com.alvatix.premium.log;

@SuppressWarnings({"ImmutableEnumChecker", "Immutable"})
final class TrackingProperty {
  public static final TrackingProperty TERTIARY = new TrackingProperty("UA-00000000-1", 100);
  public static final TrackingProperty PRIMARY = new TrackingProperty("UA-00000000-2", 10);
  public static final TrackingProperty SECONDARY = new TrackingProperty("UA-00000000-3", 100);

  private final String trackingId;
  private final int sampleRate;

  // Both values are final and set only here.
  TrackingProperty(String gaTrackId, int gaSampleRate) {
    trackingId = gaTrackId;
    sampleRate = gaSampleRate;
  }
}
