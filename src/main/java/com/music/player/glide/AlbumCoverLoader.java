/*
 * Supplies Glide with album-cover bytes for a playlist key by trying the key's media items in
 * order until one yields an image. Local-URI items are loaded as a bitmap through a nested Glide
 * request and re-encoded to PNG. Other items get a video frame or an embedded audio picture
 * through a metadata retriever. The first non-null result is handed to Glide as an input stream,
 * and if no item yields one the load fails. The factory class builds one loader per registration,
 * and that loader builds a new fetcher for each request.
 */
package com.music.player.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.signature.ObjectKey;
import com.music.player.app.MusicPlayerApplication;
import com.music.player.media.MediaWrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

import app.core.CacheStrategy;
import app.core.CoverExtractor;
import app.core.GlideProvider;
import app.core.CachedMetadataRetriever;
import app.core.PlaylistKey;

/**
 * 加载音频专辑封面
 * */
public class AlbumCoverLoader implements ModelLoader<PlaylistKey, InputStream> {

    /**
     * The loader hands each request's fetching to this factory, passing through the model and the
     * requested width and height.
     */
    public interface FetcherFactory {
        DataFetcher<InputStream> create(PlaylistKey model, int width, int height);
    }

    private static class AlbumCoverFetcherFactory implements FetcherFactory {

        private Context context;

        public AlbumCoverFetcherFactory(Context context) {
            this.context = context;
        }

        @Override
        public DataFetcher<InputStream> create(PlaylistKey model, int width, int height) {
            return new DataFetcher<InputStream>() {

                @Override
                public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
                    // Stays null until some item produces an image; it drives both the early exit
                    // from the loop and whether success or failure is reported.
                    byte[] bytes = null;
                    for (MediaWrapper mediaWrapper : model.items) {
                        if (mediaWrapper.isLocalUri()) {
                            Bitmap bitmap = null;
                            // Starts a separate Glide bitmap request with CacheStrategy.NONE
                            // applied; get() below blocks this fetcher's thread until that request
                            // finishes.
                            FutureTarget<Bitmap> target = GlideProvider.with(MusicPlayerApplication.getContext()).asBitmap()
                                    .load(mediaWrapper.getCoverArtUrl())
                                    .apply(CacheStrategy.NONE)
                                    .submit();
                            // An interrupted or failed nested load is only logged and leaves
                            // bitmap null, so the loop moves on to the next item.
                            try {
                                bitmap = target.get();
                            } catch (InterruptedException | ExecutionException e) {
                                e.printStackTrace();
                            }
                            if (bitmap != null) {
                                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                // PNG is lossless and ignores the quality value, so the 100 has no
                                // effect on the output.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                                bytes = outputStream.toByteArray();
                                // The target is cleared on both the success and the failure path
                                // so the nested request is released; on success this must happen
                                // before the break, because the clear after the if is skipped.
                                Glide.with(MusicPlayerApplication.getContext()).clear(target);
                                break;
                            }
                            Glide.with(MusicPlayerApplication.getContext()).clear(target);
                        } else {
                            // Videos get a frame; audio gets its embedded picture.
                            bytes = fetchAlbumCover(mediaWrapper, mediaWrapper.isVideoType(), width, height);
                        }
                        // For non-local items a null result means the next item is tried; the
                        // first non-null bytes end the search.
                        if (bytes != null) {
                            break;
                        }
                    }
                    // Example: with items [A, B], if A gives no cover and B's extraction succeeds,
                    // B's bytes are streamed; if both give null, or the list is empty,
                    // onLoadFailed is called.
                    if(bytes != null) {
                        callback.onDataReady(new ByteArrayInputStream(bytes));
                    } else {
                        callback.onLoadFailed(new RuntimeException("cannot find audio album"));
                    }
                }

                @Override
                public void cleanup() {

                }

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
     * Returns cover bytes for one item, or null. With generateBitmap true it asks CoverExtractor
     * for a frame, passing the item's duration and the requested size; otherwise it asks for the
     * embedded picture, passing the file path and the play URI. Any exception becomes null, and
     * the retriever is released in finally whether or not extraction throws.
     */
    private static byte[] fetchAlbumCover(MediaWrapper mediaWrapper, Boolean generateBitmap, int width, int height) {
        CachedMetadataRetriever mmr = new CachedMetadataRetriever();
        byte[] albumCover;
        try {
            albumCover = generateBitmap
                    ? CoverExtractor.extractFrame(mmr, mediaWrapper.getUri().getPath(), mediaWrapper.getDuration(), width, height)
                    : CoverExtractor.extractEmbedded(mmr, mediaWrapper.getUri().getPath(), mediaWrapper.getPlayUri());
        } catch ( Exception e) {
            albumCover = null;
        } finally {
            mmr.release();
        }
        return albumCover;
    }

    /**
     * Set once in the constructor; it supplies a new fetcher for every buildLoadData call.
     */
    FetcherFactory fetcherFactory;

    public AlbumCoverLoader(FetcherFactory fetcherFactory) {
        this.fetcherFactory = fetcherFactory;
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull PlaylistKey model, int width, int height, Options options) {
        // The playlist key is wrapped in an ObjectKey for the load's cache key. A new fetcher is
        // made for each request.
        return new LoadData<>(new ObjectKey(model), fetcherFactory.create(model, width, height));
    }

    /**
     * Accepts every PlaylistKey, so a key without a usable cover only fails later, through
     * onLoadFailed in the fetcher.
     */
    @Override
    public boolean handles(@NonNull PlaylistKey model) {
        return true;
    }

    /**
     * Registered with Glide's registry; each build call wraps the stored context in a new fetcher
     * factory and a new loader.
     */
    public static class AlbumCoverLoaderFactory implements ModelLoaderFactory<PlaylistKey, InputStream> {

        private Context context;

        public AlbumCoverLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<PlaylistKey, InputStream> build(MultiModelLoaderFactory r) {
            return new AlbumCoverLoader(new AlbumCoverFetcherFactory(context));
        }

        @Override
        public void teardown() {

        }

    }

}
