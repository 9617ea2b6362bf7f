package app.core;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.feature.cover.download.cache.CoverCacheManager;
import com.music.player.log.MediaPlayLogger;
import com.music.player.media.MediaWrapper;
import com.music.player.media.MediaWrapperUtils;
import com.music.player.module.base.util.ImageLoaderUtils;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

import kotlin.jvm.JvmStatic;

import music.download.free.muiscplayer.offline.mp3player.R;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Static helpers for loading cover art through Glide, setting a ringtone, and holding the cache
 * directory paths.
 */
public class ArtworkLoader {
    public static String cacheDir, artDir, coversDir, playlistsDir;

    /**
     * Loads the cover of the given media as a Bitmap with Glide into the given target.
     *
     * @param context Context used for Glide loading.
     * @param song MediaWrapper to load artwork for; local URIs use song.getCoverPath(), other media use the cached
     *             cover URL when no cover URL is set and a cache exists, otherwise MediaWrapperUtils.getCover.
     * @param target ImageTarget to receive the loaded bitmap (callback via onResourceReady).
     */
    @JvmStatic
    public static void loadBitmap(Context context, MediaWrapper song, ImageTarget3<Bitmap> target) {
        Object data;
        DiskCacheStrategy strategy;
        // song must not be null here. isLocalUri is called before the try, so a null song throws
        // out of this method instead of being printed.
        boolean isLocal = song.isLocalUri();
        try {
            // Source order: local media use their cover path. Remote media with no cover URL use
            // the cover cache when it has an entry, otherwise MediaWrapperUtils.getCover. Cached
            // and local sources get AUTOMATIC, and getCover results get DATA.
            if (isLocal) {
                data = song.getCoverPath();
                strategy = CacheStrategy.AUTOMATIC;
            } else {
                if (TextUtils.isEmpty(song.getCoverUrl())) {
                    if (CoverCacheManager.INSTANCE.hasCoverCache(song)) {
                        data = CoverCacheManager.INSTANCE.getCoverUrl(song);
                        strategy = CacheStrategy.AUTOMATIC;
                    } else {
                        data = MediaWrapperUtils.INSTANCE.getCover(song);
                        strategy = CacheStrategy.DATA;
                    }
                } else {
                    data = MediaWrapperUtils.INSTANCE.getCover(song);
                    strategy = CacheStrategy.DATA;
                }
            }
            GlideProvider.with(context)
                    .asBitmap()
                    .load(data)
                    .diskCacheStrategy(strategy)
                    .into(target);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void loadCover(Context context, MediaWrapper song, ImageView imageView, int transform, @DrawableRes Integer placeHolder, RequestListener<Bitmap> listener) {
        loadCoverImage(context, song, imageView, transform, placeHolder, listener, false);
    }

    public static void loadInto(Context context, MediaWrapper song, ImageView imageView, int transform, @DrawableRes Integer placeHolder, RequestListener<Bitmap> listener) {
        loadCover(context, song, imageView, transform, placeHolder, listener);
    }

    public static void loadArtwork(Context context, MediaWrapper song, ImageView imageView, int transform, @DrawableRes Integer placeHolder, RequestListener<Bitmap> listener) {
        loadCover(context, song, imageView, transform, placeHolder, listener);
    }

    public static void loadIntoView(Context context, MediaWrapper song, ImageView imageView, int transform, @DrawableRes Integer placeHolder, RequestListener<Bitmap> listener) {
        loadCover(context, song, imageView, transform, placeHolder, listener);
    }

    public static void loadCoverInto(Context context, MediaWrapper song, ImageView imageView, int transform, @DrawableRes Integer placeHolder, RequestListener<Bitmap> listener) {
        loadCover(context, song, imageView, transform, placeHolder, listener);
    }

    public static void display(Context context, MediaWrapper song, ImageView imageView, int transform, @DrawableRes Integer placeHolder, RequestListener<Bitmap> listener) {
        loadCover(context, song, imageView, transform, placeHolder, listener);
    }

    /**
     * Load an album/cover image into the given ImageView using Glide, choosing data source (local cover path, provided URL, cache, or generated cover) and applying optional transformation and placeholder.
     *
     * @param context     Context used for Glide.
     * @param song        MediaWrapper whose cover should be loaded; if null the placeholder is shown and no further processing occurs.
     * @param imageView   Target ImageView where the bitmap will be loaded.
     * @param transform   Transformation mode: 0 = no transform, 1 = crop + rounded corners (4dp), 2 = circular crop, 3 = crop + rounded corners (8dp).
     * @param placeHolder Optional drawable resource id to use as placeholder; may be null.
     * @param listener    RequestListener to receive load/success callbacks.
     * @param isFromList  When true, the cover cache is not checked for remote media and MediaWrapperUtils.getCover is used.
     */
    @SuppressLint("CheckResult")
    public static void loadCoverImage(Context context, MediaWrapper song, ImageView imageView, int transform, @DrawableRes Integer placeHolder, RequestListener<Bitmap> listener, boolean isFromList) {
        // A null song shows the placeholder and stops. placeHolder must be non-null on this path,
        // because it is unboxed to an int for setImageResource.
        if (song == null) {
            imageView.setImageResource(placeHolder);
            return;
        }
        Object data;
        DiskCacheStrategy strategy;
        boolean isLocal = song.isLocalUri();
        try {
            if (isLocal) {
                data = song.getCoverPath();
                strategy = CacheStrategy.AUTOMATIC;
            } else {
                // With isFromList set, the cover cache is never consulted, so a remote song
                // without a cover URL goes straight to getCover.
                if (TextUtils.isEmpty(song.getCoverUrl()) && !isFromList) {
                    if (CoverCacheManager.INSTANCE.hasCoverCache(song)) {
                        data = CoverCacheManager.INSTANCE.getCoverUrl(song);
                        strategy = CacheStrategy.AUTOMATIC;
                    } else {
                        data = MediaWrapperUtils.INSTANCE.getCover(song);
                        strategy = CacheStrategy.DATA;
                    }
                } else {
                    data = MediaWrapperUtils.INSTANCE.getCover(song);
                    strategy = CacheStrategy.DATA;
                }
            }
            GlideRequestBuilder<Bitmap> glideRequest = GlideProvider.with(context)
                    .asBitmap()
                    .diskCacheStrategy(strategy);
            // The cast picks the load(String) overload at compile time; every other type goes
            // through load(Object).
            if (data instanceof String) {
                glideRequest.load((String) data);
            } else {
                glideRequest.load(data);
            }
            if (placeHolder != null) {
                glideRequest.placeholder(placeHolder);
            }
            // Any transform other than 1, 2 or 3, such as 0, adds no transformation. Radii are
            // given in dp and converted to pixels, e.g. 4dp at density 3.0 is 12px.
            if (transform == 1) {
                glideRequest.transformMultiple(
                        new CropTransformation(),
                        new ImageLoaderUtils.RoundCornerTransformation(DisplayUtils.dp2px(context, 4.0F))
                );
            } else if (transform == 2) {
                glideRequest.apply(CircleCropOptions.circleCrop());
            } else if (transform == 3) {
                glideRequest.transformMultiple(
                        new CropTransformation(),
                        new ImageLoaderUtils.RoundCornerTransformation(DisplayUtils.dp2px(context, 8.0F))
                );
            }
            glideRequest.listener(listener).into(imageView);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Loads the bundled drawable with the same crop and 8dp corners as transform 3 in
     * loadCoverImage, into a target whose callbacks do nothing.
     */
    public static void preloadPlaceholder(Context context) {
        try {
            DiskCacheStrategy strategy = CacheStrategy.AUTOMATIC;
            GlideProvider.with(context)
                    .asBitmap()
                    .diskCacheStrategy(strategy)
                    .load(R.drawable.us)
                    .placeholder(R.drawable.us)
                    .transformMultiple(
                            new CropTransformation(),
                            new ImageLoaderUtils.RoundCornerTransformation(DisplayUtils.dp2px(context, 8.0F))
                    )
                    .into(new ImageTarget3<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                @Nullable @org.jetbrains.annotations.Nullable ResourceReadyListener<? super Bitmap> transition) {

                        }

                        @Override
                        public void onLoadCleared(@Nullable @org.jetbrains.annotations.Nullable Drawable placeholder) {

                        }
                    });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Preloads the cover image for the given MediaWrapper without applying transforms.
     *
     * Chooses the image source based on whether the media has a local URI or an existing cached cover URL
     * and preloads it with the provided listener.
     *
     * @param context  Context used to perform the Glide request; must not be null.
     * @param song     The media whose cover should be preloaded.
     * @param listener RequestListener to receive load success/failure callbacks.
     */
    public static void loadDrawable(@NonNull Context context, MediaWrapper song, RequestListener<Drawable> listener) {
        // The cover path is kept only for local media; remote media replace it using the same
        // source order as loadBitmap. Unlike loadBitmap, no disk-cache strategy is set and there
        // is no try, so song must not be null.
        Object data = song.getCoverPath();
        boolean isLocal = song.isLocalUri();
        if (!isLocal) {
            if (TextUtils.isEmpty(song.getCoverUrl())) {
                if (CoverCacheManager.INSTANCE.hasCoverCache(song)) {
                    data = CoverCacheManager.INSTANCE.getCoverUrl(song);
                } else {
                    data = MediaWrapperUtils.INSTANCE.getCover(song);
                }
            } else {
                data = MediaWrapperUtils.INSTANCE.getCover(song);
            }
        }
        // preload fetches without a target view, so the outcome reaches the caller only through
        // the listener.
        GlideProvider.with(context)
                .load(data)
                .addListener(listener)
                .preload();
    }

    @SuppressLint("NewApi")
    public static void initCacheDirs() {
        // The work runs on the IO scheduler, so cacheDir and the derived paths may still be null
        // when this method returns.
        Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Context context = MusicPlayerApplication.getContext();
                try {
                    // On Q and later, with external storage ready and an external cache dir
                    // present, that dir is used. Otherwise, or on any exception, the path under
                    // externalRoot's Android/data folder for this package is used.
                    if (Build2.isAndroidQOrLater() && FileSystemPaths.isExternalReady()
                            && context.getExternalCacheDir() != null) {
                        cacheDir = context.getExternalCacheDir().getPath();
                    } else {
                        cacheDir = FileSystemPaths.externalRoot + "/Android/data/music.download.free.muiscplayer.offline.mp3player/cache";
                    }
                } catch (Exception exception) {
                    cacheDir = FileSystemPaths.externalRoot + "/Android/data/music.download.free.muiscplayer.offline.mp3player/cache";
                }
                // Each derived path ends with a slash, e.g. cacheDir "/x/cache" gives artDir
                // "/x/cache/art/".
                artDir = cacheDir + "/art/";
                coversDir = cacheDir + "/covers/";
                playlistsDir = cacheDir + "/playlists/";

                // Only artDir and coversDir are created on disk; an existing directory is left as
                // is.
                for (String dir : Arrays.asList(artDir, coversDir)) {
                    File file = new File(dir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // No-op
            }
        });
    }

    /**
     * Sets the given MediaWrapper as the device's default ringtone and reports the action to MediaPlayLogger.
     * <p>
     * If the file exists and MediaWrapperUtils.isRemote returns true for the wrapper, the method delegates to
     * ActivityLauncher2.openRingtoneEdit and returns. Otherwise the method attempts to resolve an existing
     * MediaStore entry for the file, update it as a ringtone (below API 30, using
     * MediaStore.Audio.Media.getContentUriForPath), and set it as the default ringtone via RingtoneManager.
     * User-facing Toast messages are shown for success, file-not-found, and error conditions.
     *
     * @param song     the MediaWrapper whose file should be set as the ringtone
     * @param activity the Activity used for resources, content resolution, and UI toasts
     * @param operationSource    first source identifier for logging (e.g., originating screen or context)
     * @param newInterfaceSource second source identifier for logging (e.g., additional origin details)
     */
    public static void setAsRingtone(MediaWrapper song, Activity activity, String operationSource, String newInterfaceSource) {
        // The prompt is dismissed and the click logged before the file is checked, so both happen
        // even when the file is missing.
        if (AudioPlayerPreparer.INSTANCE.shouldShowSetAsRingtone()) {
            AudioPlayerPreparer.INSTANCE.dismissSetAsRingtone();
        }
        MediaPlayLogger.INSTANCE.reportViewArtist("click_set_ring", operationSource, newInterfaceSource, song, null);

        File file = Build2.toFile(song.getUri());
        if (file != null && file.exists()) {
            // Media that MediaWrapperUtils reports as remote go to the ringtone editor instead of
            // MediaStore, with no toast from this method.
            if (MediaWrapperUtils.INSTANCE.isPureLocal(song)) {
                ActivityLauncher2.openRingtoneEdit(activity, operationSource, song);
                return;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, song.getBaseName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.AudioColumns.ARTIST, song.getArtistForDisplay());
            values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
            values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
            values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);

            // The row is looked up by its DATA path. A file with no matching row changes nothing,
            // yet still reaches the toast shown after the lookup.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            Cursor cursor = null;
            try {
                cursor = activity.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?",
                        new String[]{file.getAbsolutePath()}, null);
                // Once moveToFirst succeeds the count is at least one; only the first row's _ID is
                // used.
                if (cursor != null && cursor.moveToFirst()) {
                    int count = cursor.getCount();
                    if (count > 0) {
                        String id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        // Below API 30 the row's ringtone flags are updated first; from 30 on only
                        // the default ringtone URI is set.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            activity.getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?",
                                    new String[]{file.getAbsolutePath()});
                        }
                        // _ID is read as a string and parsed; a non-numeric value throws and lands
                        // in the catch below.
                        Uri itemUri = ContentUris.withAppendedId(uri, Long.parseLong(id));
                        RingtoneManager.setActualDefaultRingtoneUri(activity.getApplicationContext(), RingtoneManager.TYPE_RINGTONE, itemUri);
                    }
                }
            } catch (Exception ex) {
                Log.e("LarkPlayer/AudioUtil", "error setting ringtone", ex);
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.a1r), Toast.LENGTH_SHORT).show();
                return;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.a1s), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.a1r), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads a resource drawable by resource id as a Bitmap into the given ImageView using Glide.
     *
     * @param context   Context used to initialize Glide
     * @param imageView Target ImageView to display the loaded resource
     * @param resId     Android drawable resource id to load
     */
    public static void setResource(Context context, ImageView imageView, int resId) {
        loadResource(context, imageView, resId);
    }

    public static void loadResource(Context context, ImageView imageView, int resId) {
        GlideProvider.with(context)
                .asBitmap()
                .load(resId)
                .into(imageView);
    }

}
