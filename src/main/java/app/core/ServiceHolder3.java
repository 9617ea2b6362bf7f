package app.core;

/**
 * Eager singleton, created when the class loads. Its constructor builds one primary service, one
 * secondary service and one preference store, in that order. The static getters return those same
 * instances on every call.
 */
public final class ServiceHolder3 {
    /**
     * Created once during class initialization, so all getters share this single instance.
     */
    private static final ServiceHolder3 INSTANCE = new ServiceHolder3();
    private final PrimaryService first;
    private final SecondaryService second;
    private final PreferenceStore2 third;

    protected ServiceHolder3() {
        PrimaryService primary = new PrimaryService();
        SecondaryService secondary = new SecondaryService();
        PreferenceStore2 preferences = new PreferenceStore2();
        this.first = primary;
        this.second = secondary;
        this.third = preferences;
    }

    public static PrimaryService getFirst() {
        return INSTANCE.first;
    }

    public static SecondaryService getSecond() {
        return INSTANCE.second;
    }

    public static PreferenceStore2 getThird() {
        return INSTANCE.third;
    }
}
