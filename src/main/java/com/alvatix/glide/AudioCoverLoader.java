/*
 * A Glide model loader that turns an AudioCover into an InputStream of cover image bytes. Glide
 * calls AudioCoverLoaderFactory.build, which pairs a new loader with a MetadataFetcherFactory. For
 * each request, buildLoadData keys the result by a CoverKey of the model and asks that factory for
 * a fetcher. The fetcher reads the art through a CachedMetadataRetriever, either embedded in the
 * file or by an album lookup. It then passes the bytes to Glide's callback.
 */
package com.alvatix.glide;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

import app.core.AlbumArtUtils;
import app.core.AppLog;
import app.core.CoverKey;
import app.core.CachedMetadataRetriever;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.Options;

public class AudioCoverLoader implements ModelLoader<AudioCover, InputStream> {
    FetcherFactory fetcherFactory;

    public AudioCoverLoader(FetcherFactory fetcherFactory) {
        this.fetcherFactory = fetcherFactory;
    }


    /**
     * The cache key comes only from the model; width and height reach the fetcher, and options are
     * not consulted.
     */
    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(AudioCover audioCover, int width, int height, Options options) {
        return new LoadData<>(new CoverKey(audioCover),
                fetcherFactory.build(audioCover, width, height));
    }

    /**
     * Accepts every AudioCover, so Glide sends all such models to this loader.
     */
    @Override
    public boolean handles(AudioCover audioCover) {
        return true;
    }

    /**
     * Called once per buildLoadData to make the fetcher for that single request.
     */
    public interface FetcherFactory {
        DataFetcher<InputStream> build(AudioCover audioCover, int width, int height);
    }

    /**
     * Holds the Context needed by the album lookup for covers whose path is not a file path.
     */
    private static class MetadataFetcherFactory implements FetcherFactory {
        private Context context;

        public MetadataFetcherFactory(Context context) {
            this.context = context;
        }

        @Override
        public DataFetcher<InputStream> build(final AudioCover audioCover, final int width, final int height) {
            return new DataFetcher<InputStream>() {

                // Runs to completion on the calling thread. A retriever is made for each load and
                // released in finally on every outcome. Null bytes report onLoadFailed with a
                // RuntimeException, and any Throwable reports onLoadFailed once. So each load ends
                // in exactly one callback, unless the callback itself throws.
                @Override
                public void loadData(@NotNull Priority priority, @NotNull DataCallback<? super InputStream> callback) {
                    CachedMetadataRetriever mmr = new CachedMetadataRetriever();
                    try {
                        byte[] data;
                        // Only the embedded-art route receives the requested size and
                        // lastModified; the album route gets the whole model plus the Context.
                        if (audioCover.isFilePath) {
                            data = AlbumArtUtils.loadEmbeddedArt(mmr, audioCover.path, audioCover.lastModified, width, height);
                        } else {
                            data = AlbumArtUtils.loadAlbumArt(mmr, audioCover, context);
                        }
                        if (data != null) {
                            InputStream inputStream = new ByteArrayInputStream(data);
                            callback.onDataReady(inputStream);
                        } else {
                            callback.onLoadFailed(new RuntimeException("cannot find audio album"));
                        }
                    } catch (Throwable e) {
                        // Logs and reports the failure only when a path exists to name in the
                        // message; the callback below is reached either way.
                        if (audioCover != null && audioCover.path != null) {
                            Exception ex = new Exception("error media path: " + audioCover.path, e);
                            ex.printStackTrace();
                            AppLog.reportCaught(ex);
                        }
                        // Errors are wrapped so the callback still gets an Exception, e.g. an
                        // OutOfMemoryError arrives as new Exception(error).
                        callback.onLoadFailed(e instanceof Exception ? (Exception) e : new Exception(e));
                    } finally {
                        mmr.release();
                    }
                }

                // Nothing to free: the stream is an in-memory byte array handed to Glide.
                @Override
                public void cleanup() {
                }

                // There is no work to interrupt, because loadData finishes before it returns.
                @Override
                public void cancel() {
                }

                @NonNull
                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @NonNull
                @Override
                public DataSource getDataSource() {
                    return DataSource.LOCAL;
                }
            };
        }
    }


    /**
     * Registered with Glide; it keeps the Context so each loader it builds can pass it on to the
     * album lookup.
     */
    public static class AudioCoverLoaderFactory implements ModelLoaderFactory<AudioCover, InputStream> {
        private Context context;

        public AudioCoverLoaderFactory(Context context) {
            this.context = context;
        }

        /**
         * Holds no resources of its own, so nothing is released here.
         */
        @Override
        public void teardown() {

        }

        /**
         * Each call makes a new loader with its own fetcher factory, and all of them share the
         * same Context.
         */
        @Override
        public ModelLoader<AudioCover, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new AudioCoverLoader(new MetadataFetcherFactory(context));
        }
    }


}
