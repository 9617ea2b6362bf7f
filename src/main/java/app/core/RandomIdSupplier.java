package app.core;

public final class RandomIdSupplier implements Supplier2 {
    @Override
    public final Object get() {
        // Generate a random integer and mask it to ensure it is positive before converting to String
        final String id = String.valueOf(GlobalConfig.getRandom().nextInt() & Integer.MAX_VALUE);
        Checks2.checkNotNull(id);
        return id;
    }

    /**
     * Returns the shared instance held by RandomIdFactory instead of creating a new supplier.
     */
    public static RandomIdSupplier create() {
        return RandomIdFactory.getInstance();
    }
}
