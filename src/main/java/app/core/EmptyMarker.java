package app.core;

public final class EmptyMarker implements Factory2 {

    /**
     * The only instance, since the constructor is private.
     */
    public static final EmptyMarker INSTANCE = new EmptyMarker();

    private EmptyMarker() {
    }
}
