/*
 * Model loader for Uris that accepts only the file, android.resource and content schemes, and
 * leaves fetching to a DataFetcherFactory. Each nested factory has two roles. As a
 * ModelLoaderFactory it builds a UriLoader2 wrapping itself, and as a DataFetcherFactory it makes
 * the fetcher for one Uri from its ContentResolver. createLoadData pairs a ModelKey for the Uri
 * with that fetcher. The three factories differ only in what their fetchers return: a
 * ParcelFileDescriptor, an InputStream or an AssetFileDescriptor.
 */
package app.core;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriLoader2<Data> implements ModelLoader<Uri, Data> {

    /**
     * Makes the fetcher for one Uri, and is called once for each createLoadData.
     */
    public interface DataFetcherFactory<Data> {

        DataFetcher<Data> build(Uri model);
    }

    /**
     * Scheme matching uses HashSet equality, so it is case-sensitive. A Uri without a scheme
     * returns null from getScheme, which the set never contains, so canHandle is false for it.
     */
    private static final Set<String> SCHEMES =
            Collections.unmodifiableSet(
                    new HashSet<>(Arrays.asList(
                            ContentResolver.SCHEME_FILE,
                            ContentResolver.SCHEME_ANDROID_RESOURCE,
                            ContentResolver.SCHEME_CONTENT)));

    private final DataFetcherFactory<Data> factory;

    public UriLoader2(DataFetcherFactory<Data> factory) {
        this.factory = factory;
    }

    @Override
    public ModelLoader.LoadData<Data> createLoadData(@NonNull Uri uri, int width, int height, @NonNull Options2 options) {
        return new ModelLoader.LoadData<>(new ModelKey(uri), factory.build(uri));
    }

    @Override
    public boolean canHandle(@NonNull Uri uri) {
        return SCHEMES.contains(uri.getScheme());
    }

    /**
     * Factory for loading {@link ParcelFileDescriptor ParcelFileDescriptor}s from Uris.
     */
    public static class ParcelFileDescriptorFactory
            implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, DataFetcherFactory<ParcelFileDescriptor> {
        private final ContentResolver resolver;

        public ParcelFileDescriptorFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(Registry2 registry) {
            // Each build returns a new loader that shares this factory and its resolver.
            return new UriLoader2<>(this);
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> build(Uri model) {
            return new ParcelFileDescriptorFetcher(resolver, model);
        }

        @Override
        public void release() {
            // Do nothing.
        }
    }

    /**
     * Factory for loading {@link InputStream}s from Uris.
     */
    public static class InputStreamFactory
            implements ModelLoaderFactory<Uri, InputStream>, DataFetcherFactory<InputStream> {
        private final ContentResolver resolver;

        public InputStreamFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(Registry2 registry) {
            // Same pattern as ParcelFileDescriptorFactory, with the fetcher yielding an
            // InputStream for the Uri.
            return new UriLoader2<>(this);
        }

        @Override
        public DataFetcher<InputStream> build(Uri model) {
            return new InputStreamFetcher(resolver, model);
        }

        @Override
        public void release() {
            // Do nothing.
        }
    }

    /**
     * Factory for loading {@link AssetFileDescriptor}s from {@link Uri}s.
     */
    public static final class AssetFileDescriptorFactory
            implements ModelLoaderFactory<Uri, AssetFileDescriptor>, DataFetcherFactory<AssetFileDescriptor> {
        private final ContentResolver resolver;

        public AssetFileDescriptorFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(Registry2 registry) {
            return new UriLoader2<>(this);
        }

        @Override
        public DataFetcher<AssetFileDescriptor> build(Uri model) {
            // The fetcher here yields an AssetFileDescriptor from the resolver for the Uri.
            return new AssetDataFetcher(resolver, model);
        }

        @Override
        public void release() {
            // Do nothing.
        }
    }
}
