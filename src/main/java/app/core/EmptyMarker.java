package app.core;

/**
 * Implements Marker2 with no members of its own.
 * Declares no methods; only its type and its single instance carry meaning.
 */
public final class EmptyMarker implements Factory2, Marker2 {

    /**
     * The only instance, since the constructor is private.
     */
    public static final EmptyMarker INSTANCE = new EmptyMarker();

    private EmptyMarker() {
    }
}
