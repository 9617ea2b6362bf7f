package app.core;

/**
 * A mutable record of where a player stood at a report: position and duration (ms), its
 * description and its speed. Nothing keeps the position within the duration.
 */
public class LabeledTimeRange {
    public long currentPosition;
    public long duration;
    public String playerInfoText;
    public float playbackSpeed;
}
