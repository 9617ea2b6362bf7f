package app.core;

/** Kind of one step of an edit script turning one string into another. */
public enum EditType {
    KEEP,
    REPLACE,
    INSERT,
    DELETE
}
