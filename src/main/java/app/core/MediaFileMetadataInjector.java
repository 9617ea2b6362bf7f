package app.core;

/**
 * Sets the injected members of MediaFileMetadata (used by the app component, AppComponent3).
 */
public final class MediaFileMetadataInjector {
    private MediaFileMetadataInjector() {
    }

    public static void injectDocumentHandlerRegistry(MediaFileMetadata instance, DocumentHandlerRegistry value) {
        instance.metadataReaderFactory = value;
    }
}
