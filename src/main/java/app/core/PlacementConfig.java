package app.core;

/** The settings an ad view needs for its placement: the ad unit, its local layout and retries. */
public interface PlacementConfig extends AdSlot2 {
    String getPlacementId();

    int getLocalLayoutId();

    int getRetryCount();
}
