package app.core;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/**
 * A {@link ModelLoader} that hands the model itself back as the data.
 *
 * @param <Model> The type of the model, which is also the type of the data.
 */
public class EmptyModelLoader<Model> implements ModelLoader<Model, Model> {
    /**
     * The loader has no fields, so one instance can be cast to any Model type.
     */
    private static final EmptyModelLoader<?> instance = new EmptyModelLoader<>();

    /**
     * Provides an appropriately generic implementation.
     * @param <T> Generic type of the model that must serve as both the data source and the model
     *            passed to the fetcher.
     */
    public static <T> EmptyModelLoader<T> getInstance() {
        @SuppressWarnings("unchecked")
        final EmptyModelLoader<T> result = (EmptyModelLoader<T>) instance;
        return result;
    }

    /**
     * getInstance() returns the shared instance; this constructor makes an extra one.
     */
    @Deprecated
    public EmptyModelLoader() {
    }

    /**
     * Factory whose build() always returns the shared loader and ignores the registry.
     */
    public static class EmptyModelLoaderFactory<Model>
            implements ModelLoaderFactory<Model, Model> {
        private static final EmptyModelLoaderFactory<?> instance =
                new EmptyModelLoaderFactory<>();

        /**
         * Provides an appropriately generic implementation.
         */
        @SuppressWarnings("unchecked")
        public static <T> EmptyModelLoaderFactory<T> getInstance() {
            return (EmptyModelLoaderFactory<T>) instance;
        }

        @Deprecated
        public EmptyModelLoaderFactory() {
        }

        @NonNull
        @Override
        public ModelLoader<Model, Model> build(Registry2 registry) {
            return EmptyModelLoader.getInstance();
        }

        @Override public void release() {
            // nothing to clean up.
        }
    }

    /**
     * Determine if the model is supported.
     *
     * @param model The model to check.
     * @return Always true.
     */
    @Override
    public boolean canHandle(@NonNull Model model) {
        return true;
    }

    /**
     * Wraps the model in a {@link LoadData} whose fetcher returns the model itself.
     *
     * @param model     The model we are about to process.
     * @param width     ignored.
     * @param height    ignored.
     * @param options {@link Options2} that were provided to the load.
     * @return A {@link LoadData} holding the model's key and a fetcher for the model.
     */
    @Override
    public LoadData<Model> createLoadData(@NonNull Model model, int width, int height,
                                          @NonNull final Options2 options) {
        // Width, height and options have no effect; only the model decides the key and the data.
        return new LoadData<>(new ModelKey(model), new EmptyDataFetcher<>(model));
    }

    // DataFetcher that can actually return the wrapped model.
    private static class EmptyDataFetcher<Model> implements DataFetcher<Model> {
        private final Model model;

        EmptyDataFetcher(@NonNull Model model) {
            this.model = model;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Model> callback) {
            // Delivers synchronously on the calling thread, which is why cancel() has nothing to
            // stop.
            callback.onDataReady(model);
        }

        @Override
        public void cleanup() {
            // We can't clean up the data.
        }

        @Override
        public void cancel() {
            // are not running an async task, so nothing to cancel.
        }

        /**
         * Uses the model's runtime class, which may be a subclass of the declared Model type.
         */
        @NonNull @Override public Class<Model> getDataClass() {
            // noinspection unchecked
            return (Class<Model>) model.getClass();
        }

        /**
         * Reported as LOCAL because the data is the model itself, with nothing fetched.
         */
        @NonNull @Override public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
