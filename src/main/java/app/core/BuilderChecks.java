package app.core;

/** Checks of the component builder: every module set, no null module. */
public final class BuilderChecks {
    private BuilderChecks() {
    }

    public static <T> void checkSet(T module, Class<T> moduleClass) {
        if (module == null) {
            throw new IllegalStateException(moduleClass.getCanonicalName() + " must be set");
        }
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
