package app.core;

/**
 * A mutable record. Nothing keeps start before end or bounds the weight.
 */
public class LabeledTimeRange {
    public long start;
    public long end;
    public String label;
    public float weight;
}
