/*
 * Stands in for a CacheStore that arrives later through a TaskRegistrar. The constructor registers
 * a listener that stores the delivered component in an AtomicReference. Until then,
 * getDirectoryFor returns a provider whose directories are all null, and isAvailable and
 * hasSession return false. openSession instead queues its call with the registrar, so it is
 * forwarded to the component once the registrar reports it available.
 */
package app.core;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

public final class NativeSessionBridge implements CacheStore {
    private static final DirectoryProvider NULL_DIRECTORIES = new NullCrashFiles();
    /**
     * Null until the registrar delivers the component; the atomic reference lets readers on other
     * threads see the value set by the availability callback.
     */
    private final AtomicReference<CacheStore> delegate;
    private final TaskRegistrar<CacheStore> registrar;

    @Override
    @NonNull
    public DirectoryProvider getDirectoryFor(@NonNull String sessionId) {
        // Reads the reference once into a local, so the null check and the call use the same value
        // even if the component is set in between.
        CacheStore nativeSessionFileProvider = this.delegate.get();
        return nativeSessionFileProvider == null ? NULL_DIRECTORIES : nativeSessionFileProvider.getDirectoryFor(sessionId);
    }

    @Override
    public boolean isAvailable() {
        CacheStore nativeSessionFileProvider = this.delegate.get();
        return nativeSessionFileProvider != null && nativeSessionFileProvider.isAvailable();
    }

    public NativeSessionBridge(TaskRegistrar<CacheStore> deferredComponent) {
        this.delegate = new AtomicReference<>(null);
        this.registrar = deferredComponent;
        final NativeSessionBridge nativeComponent = this;
        deferredComponent.register(new TaskRegistrar.AvailabilityListener() {
            public final void handleAvailable(Supplier3 com2) {
                nativeComponent.onComponentAvailable(com2);
            }
        });
    }

    private void onComponentAvailable(Supplier3 component) {
        CrashlyticsLogger.getInstance().info("Crashlytics native component now available.");
        // Replaces the stored value, after which the query methods delegate to this component
        // instead of answering empty.
        this.delegate.set((CacheStore) component.get());
    }

    @Override
    public void openSession(@NonNull final String sessionId, @NonNull final String crashlyticsVersion, final long sessionStartTimestampMillis, @NonNull final SessionInfo c) {
        CrashlyticsLogger.getInstance().warn("Deferring native open session: " + sessionId);
        // Registers a separate listener per call and captures its arguments rather than checking
        // delegate, so the call goes through the registrar even after the component has arrived.
        this.registrar.register(new TaskRegistrar.AvailabilityListener() {
            public final void handleAvailable(Supplier3 component) {
                NativeSessionBridge.forwardOpenSession(sessionId, crashlyticsVersion, sessionStartTimestampMillis, c, component);
            }
        });
    }

    @Override
    public boolean hasSession(@NonNull String sessionId) {
        CacheStore nativeSessionFileProvider = this.delegate.get();
        return nativeSessionFileProvider != null && nativeSessionFileProvider.hasSession(sessionId);
    }

    private static void forwardOpenSession(String sessionId, String crashlyticsVersion, long sessionStartTimestampMillis, SessionInfo c, Supplier3 component) {
        ((CacheStore) component.get()).openSession(sessionId, crashlyticsVersion, sessionStartTimestampMillis, c);
    }

    // Used while the native component is not yet available: every directory is absent.
    private static final class NullCrashFiles implements DirectoryProvider {
        @Override
        public File getFilesDir() {
            return null;
        }

        @Override
        public File getMetadataDir() {
            return null;
        }

        private NullCrashFiles() {
        }

        @Override
        public File getInvalidFilesDir() {
            return null;
        }

        @Override
        public File getSessionDir() {
            return null;
        }

        @Override
        public File getExternalDir() {
            return null;
        }

        @Override
        public File getCodeCacheDir() {
            return null;
        }
    }
}
