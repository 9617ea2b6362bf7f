/*
 * Produces integer ids that begin at start and grow by step, each paired with a string form that
 * may carry a "pid/" prefix.
 */
package app.core;

public final class IdGenerator {
    private final String prefix;
    private final int start;
    private final int step;
    private int id;
    private String idString;

    public IdGenerator(int pid, int start, int step) {
        // A pid of Integer.MIN_VALUE means no prefix; the same value in id means no id has been
        // generated yet.
        this.prefix = pid != Integer.MIN_VALUE ? pid+"/" : "";
        this.start = start;
        this.step = step;
        this.id = Integer.MIN_VALUE;
        this.idString = "";
    }

    private final void ensureGenerated() {
        if (this.id == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }

    public final int getId() {
        ensureGenerated();
        return this.id;
    }

    public final String getIdString() {
        ensureGenerated();
        return this.idString;
    }

    public final void generateNewId() {
        // The first call gives start and later calls add step. With pid 7, start 10 and step 5
        // this gives "7/10", then "7/15".
        id = id != Integer.MIN_VALUE ? id+step : start;
        idString = prefix+id;
    }
}
