/*
 * Mutable record of flags, a timestamp, an owner and a tag; only code in this package can create
 * one.
 */
package app.core;

public final class StateRecord {
    protected StateRecord() {
        readOnly = false;
        timestamp = 0;
        owner = null;
    }

    /**
     * The only constructor sets this to false, so it is false on every instance.
     */
    public final boolean readOnly;

    public boolean active = false;

    public boolean pending = false;

    public long timestamp;

    public RecordOwner owner;

    /**
     * Stays null until assigned.
     */
    public String tag;
}
