/*
 * Static helpers that start image loads through GlideProvider and deliver them into an ImageView,
 * a target or a preload. Each call builds one request (source, disk cache strategy, placeholder,
 * listener, bitmap transformations) and ends with into or preload. The nested BitmapTransformation
 * subclasses blur, zoom-crop, centre-crop and round the corners of decoded bitmaps. Each one feeds
 * its parameters into the disk cache key through updateDiskCacheKey, and three of them do so
 * through the shared updateDigest helper. The shared defaultOptions adds centre crop, default disk
 * caching, a 4 dp rounded corner and high priority to the loaders that apply it.
 */
package com.music.player.module.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Priority;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;
import com.music.player.app.MusicPlayerApplication;
import com.music.player.feature.cover.download.cache.CoverCacheManager;
import com.music.player.media.MediaWrapper;
import com.music.player.media.MediaWrapperUtils;
import com.music.v4.gui.model.ThemeModel;

import java.io.File;
import java.security.MessageDigest;

import app.core.StackBlur;
import app.core.CacheStrategy;
import app.core.CropTransformation;
import app.core.DimensionUtils;
import app.core.DisplayUtils;
import app.core.GlideProvider;
import app.core.GlideRequestBuilder;
import app.core.ImageTarget3;
import app.core.ResourceReadyListener;

public class ImageLoaderUtils {
    /**
     * Shared by loadBlurredCover, loadUrl and loadUrlWithColorFilter, which apply this instance
     * directly, and by buildBlurRequest, which applies a clone. The corner radius is converted
     * from 4 dp to pixels once, when the class is initialised.
     */
    public static RequestOptions defaultOptions =
            new RequestOptions().centerCrop()
                    .diskCacheStrategy(CacheStrategy.DEFAULT)
                    .transform(new RoundCornerTransformation(DimensionUtils.dp(4))).priority(Priority.HIGH);

    /**
     * The radius is given in dp and converted with DisplayUtils.dpToPx, because
     * RoundCornerTransformation works in bitmap pixels. The listener receives the request's
     * success and failure callbacks.
     */
    public static void loadRounded(Context context, Object path, @DrawableRes int placeholder, float radius,
                                   ImageView imageView, RequestListener<Drawable> listener) {
        // With no view there is nothing to load into, so no request is started.
        if (imageView == null) {
            return;
        }

        // A finishing or destroyed activity gets no request. Other Context types, such as the
        // application context, are not checked.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        GlideProvider.with(context)
                .load(path)
                .decode(Bitmap.class)
                .diskCacheStrategy(CacheStrategy.DEFAULT)
                .placeholder(placeholder)
                .listener(listener)
                .transformMultiple(
                        new CropTransformation(),
                        new RoundCornerTransformation(DisplayUtils.dpToPx(context, radius)))
                .into(imageView);
    }

    /**
     * Picks a cover source for the media item and loads it through the blurred request from
     * buildBlurRequest. Results are forwarded to the caller's target. A null wrapper returns
     * before any request, so the target is never called.
     */
    public static void loadMediaCover(MediaWrapper musicWrapper, int radius, Drawable placeholder, ImageTarget3<Drawable> target, boolean isKeepAlpha) {
        if (musicWrapper == null) {
            return;
        }
        // A cached cover URL is used only when the wrapper's own cover URL is empty and
        // CoverCacheManager reports a cache entry. For example, an empty URL with a cache entry
        // uses the cache URL, while a non-empty URL always goes to MediaWrapperUtils.getCover.
        Object url = TextUtils.isEmpty(musicWrapper.getCoverUrl()) && CoverCacheManager.INSTANCE.hasCoverCache(musicWrapper) ? CoverCacheManager.INSTANCE.getCoverUrl(musicWrapper) : MediaWrapperUtils.INSTANCE.getCover(musicWrapper);
        buildBlurRequest(url, radius, isKeepAlpha)
                .placeholder(placeholder)
                .into(new ImageTarget3<Drawable>() {
                    // Load start is not forwarded, so the caller's target does not get
                    // onLoadStarted.
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The caller's target receives the placeholder passed to loadMediaCover,
                        // not errorDrawable.
                        target.onLoadFailed(placeholder);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable ResourceReadyListener<? super Drawable> transition) {
                        // The blurred resource and transition are passed through unchanged.
                        target.onResourceReady(resource, transition);

                    }
                });
    }

    /**
     * Crops the image to a circle using RequestOptions.circleCropTransform. Unlike loadRounded, it
     * does not check whether the activity is still alive.
     */
    public static void loadCircle(Context context, Object path, @DrawableRes int placeholder, ImageView imageView, RequestListener<Drawable> listener) {
        if (imageView == null) {
            return;
        }

        GlideProvider.with(context)
                .load(path)
                .decode(Bitmap.class)
                .diskCacheStrategy(CacheStrategy.DEFAULT)
                .placeholder(placeholder)
                .listener(listener)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    /**
     * errorImage is set as the placeholder, not as an error drawable. defaultOptions is applied
     * first, then a blur with radius and a centre zoom with scale and aspectRatio, as done by
     * ScaleTransformation.
     */
    public static void loadBlurredCover(Object url, ImageView imageView, Drawable errorImage, float aspectRatio, int radius, float scale) {
        if (imageView == null) {
            return;
        }

        // The request uses the application context, not a Context from the caller.
        GlideProvider.with(MusicPlayerApplication.getContext())
                .load(url)
                .decode(Bitmap.class)
                .placeholder(errorImage)
                .apply(defaultOptions)
                .transformMultipleLegacy(new BlurTransformation(radius), new ScaleTransformation(scale, aspectRatio))
                .into(imageView);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so neither starts a request and the view
     * keeps its current drawable.
     */
    public static void loadUrl(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (imageView == null) {
            return;
        }

        GlideProvider.with(MusicPlayerApplication.getContext())
                .load(url)
                .apply(defaultOptions)
                .into(imageView);
    }

    /**
     * Passing a null filter means onResourceReady calls setColorFilter(null), which clears any
     * filter on the loaded drawable.
     */
    public static void loadUrlWithPlaceholder(String url, ImageView imageView, @DrawableRes int placeHolder) {
        loadUrlWithColorFilter(url, imageView, placeHolder, null);
    }

    /**
     * The same drawable resource is used as placeholder and as error image. The colour filter is
     * applied only to a successfully loaded drawable, never to the placeholder.
     */
    public static void loadUrlWithColorFilter(String url, ImageView imageView, @DrawableRes int placeHolder, ColorFilter colorFilter) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (imageView == null) {
            return;
        }

        GlideProvider.with(MusicPlayerApplication.getContext())
                .load(url)
                .placeholder(placeHolder)
                .transform(new RoundCornerTransformation(DimensionUtils.dp(4)))
                .apply(defaultOptions)
                .error(placeHolder)
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Runs before the target displays the drawable, so it is shown already
                        // filtered.
                        drawable.setColorFilter(colorFilter);
                        // Returning false lets the request set the drawable on imageView as usual.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets the error placeholder be shown.
                        return false;
                    }
                }).into(imageView);
    }


    /**
     * 构建模糊效果
     *
     * @return RequestBuilder
     */
    private static GlideRequestBuilder<Drawable> buildBlurRequest(Object url, int radius, boolean isKeepAlpha) {

        // Applies a clone of defaultOptions, so changes made on this request do not reach the
        // shared defaultOptions instance. A fixed 200 x 250 size is requested whatever the
        // target's size, so the blur runs on a bitmap of about that size.
        return GlideProvider.with(MusicPlayerApplication.getContext())
                .load(url)
                .apply(defaultOptions.clone())
                .override(200, 250)
                .transform(new BlurTransformation(radius, isKeepAlpha));
    }

    /**
     * Blurs with StackBlur. The one-argument constructor leaves keepAlpha false.
     */
    public static class BlurTransformation extends BitmapTransformation {

        protected int radius;
        protected boolean keepAlpha;

        public BlurTransformation(int radius) {
            this.radius = radius;
        }

        public BlurTransformation(int radius, boolean keepAlpha) {
            this.radius = radius;
            this.keepAlpha = keepAlpha;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool,
                                   @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // A radius of zero or less disables the blur and returns the input bitmap itself.
            if (radius <= 0) {
                return toTransform;
            }
            return StackBlur.blur(toTransform, radius, true, keepAlpha);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The key text joins radius and keepAlpha; for example, radius 25 without alpha gives
            // "25_blurfalse", so each radius and alpha setting gets its own cache entry.
            updateDigest(messageDigest, radius + "_blur" + keepAlpha);
        }

    }

    /**
     * @param messageDigest digest
     * @param input         hashcode string
     */
    private static void updateDigest(MessageDigest messageDigest, String input) {
        // MessageDigest.digest() finishes the hash of everything fed so far and resets the digest.
        // That hash is copied into newDigest, followed by the input bytes, and the whole array is
        // fed back in.
        byte[] oldDigest = messageDigest.digest();
        if (oldDigest == null) {
            oldDigest = new byte[0];
        }

        // getBytes() here uses the platform default charset, while CenterCropTransformation
        // encodes with Key.CHARSET.
        byte[] bb = input.getBytes();
        int newDigestLength = oldDigest.length + bb.length;

        byte[] newDigest = new byte[newDigestLength];
        for (int i = 0; i < newDigestLength; i++) {
            if (i < oldDigest.length) {
                newDigest[i] = oldDigest[i];
            } else {
                // The input is read at i modulo the old digest length. With a 32-byte digest and a
                // 12-byte input, positions 32 to 43 read bb[0] to bb[11].
                newDigest[i] = bb[i % oldDigest.length];
            }
        }
        messageDigest.update(newDigest);
    }

    /**
     * Scales the source so that it covers the whole output size, then keeps the centred region. It
     * has no parameters, so every instance is equal and shares one cache identity.
     */
    public static class CenterCropTransformation extends BitmapTransformation {

        private static final byte[] ID_BYTES = "com.music.player.module.base.util.CenterTransformation".getBytes(Key.CHARSET);

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // When the size already matches, the input bitmap is returned without copying.
            if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
                return toTransform;
            }

            Matrix matrix = new Matrix();
            float scaleX = 0;
            float scaleY = 0;
            float dx = 0;
            float dy = 0;
            // The source is scaled to fill the output side that needs the larger scale. The overflow
            // on the other axis, in source pixels, is split in half so the middle stays.
            if ((float) outWidth / toTransform.getWidth() >= (float) outHeight / toTransform.getHeight()) {
                scaleX = (float) outWidth / toTransform.getWidth();
                scaleY = scaleX;
                dy = (toTransform.getHeight() - outHeight / scaleY) * 0.5f;
            } else {
                // Example: a 400x200 source and a 100x100 output give ratios 0.25 and 0.5, so this
                // branch is taken. scale is 0.5 and dx = (400 - 100 / 0.5) * 0.5 = 100.
                scaleX = (float) outHeight / toTransform.getHeight();
                scaleY = scaleX;
                dx = (toTransform.getWidth() - outWidth / scaleX) * 0.5f;
            }
            matrix.setScale(scaleX, scaleY);

            // 截取正中间图片
            int cropWidth = Math.min(toTransform.getWidth() - (int) dx, Math.round(outWidth / scaleX));
            int cropHeight = Math.min(toTransform.getHeight() - (int) dy, Math.round(outHeight / scaleY));
            // Continuing the example, the region at (100, 0), 200x200, is scaled by 0.5 to
            // 100x100. The Math.min limits keep the region inside the source after rounding, and
            // the final true enables filtering while scaling.
            return Bitmap.createBitmap(toTransform, (int) dx, (int) dy, cropWidth, cropHeight, matrix, true);
        }

        @Override
        public boolean equals(Object o) {
            // Equality ignores state because there is none. Together with the constant hashCode,
            // every instance acts as the same memory cache key.
            return o instanceof CenterCropTransformation;
        }

        @Override
        public int hashCode() {
            return -1404747368;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // The disk key is the fixed ID_BYTES string, the same for every instance.
            messageDigest.update(ID_BYTES);
        }
    }

    /**
     * 缩放
     */
    public static class ScaleTransformation extends BitmapTransformation {
        /**
         * Zooms into the centre by cropping to 1/scale of the source width without resizing, so
         * the output is smaller than the input.
         */
        protected float scale;
        protected float aspectRatio; // 宽/高，0代表原比例

        public ScaleTransformation(float scale, float aspectRatio) {
            this.scale = scale;
            this.aspectRatio = aspectRatio;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool,
                                   @NonNull Bitmap toTransform,
                                   int outWidth, int outHeight) {
            // A scale of 1 or less means no zoom, so the input is returned unchanged.
            if (scale <= 1) {
                return toTransform;
            }

            int imgWidth = toTransform.getWidth();
            int imgHeight = toTransform.getHeight();
            float ratio = aspectRatio;
            if (ratio <= 0) {
                // A ratio of zero or less falls back to the source's own width/height ratio.
                ratio = (float) imgWidth / imgHeight;
            }

            // Example: a 1000x800 source with scale 2 and ratio 0 gives ratio 1.25, a 500x400 crop
            // at (250, 200). With ratio 0.5 the height would be 1000, so it is clamped to 800 and
            // y becomes 0.
            int cropWidth = (int) (imgWidth / scale);
            int cropHeight = (int) (cropWidth / ratio);
            if (cropHeight > imgHeight) {
                cropHeight = imgHeight;
            }

            int x = (imgWidth - cropWidth) / 2;
            int y = (imgHeight - cropHeight) / 2;

            Bitmap bitmap = Bitmap.createBitmap(toTransform, x, y, cropWidth, cropHeight);
            return bitmap;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // For example, scale 2 and aspectRatio 0 give "2.0_0.0_scale".
            updateDigest(messageDigest, scale + "_" + aspectRatio + "_scale");
        }

    }

    /**
     * 四周圆角，或者上下/左右两端圆角
     */
    public static class RoundCornerTransformation extends BitmapTransformation {

        /**
         * Selects which corners drawCorners rounds. Any corner left out is drawn square.
         */
        public enum CornerType {
            /**
             * 类型：全部角圆角
             */
            ALL,
            /**
             * 类型：左上角圆角
             */
            LEFT_TOP,
            /**
             * 类型：右上角圆角
             */
            RIGHT_TOP,
            /**
             * 类型：左下角圆角
             */
            LEFT_BOTTOM,
            /**
             * 类型：右下角圆角
             */
            RIGHT_BOTTOM,
            /**
             * 类型：顶部圆角
             */
            TOP,
            /**
             * 类型：底部圆角
             */
            BOTTOM,
            /**
             * 类型：左侧圆角
             */
            LEFT,
            /**
             * 类型：右侧圆角
             */
            RIGHT,
            /**
             * Each OTHER_ type rounds every corner except the named one; for example,
             * OTHER_LEFT_TOP leaves only the top-left corner square.
             */
            OTHER_LEFT_TOP,
            OTHER_RIGHT_TOP,
            OTHER_LEFT_BOTTOM,
            OTHER_RIGHT_BOTTOM,
            /**
             * Each DIAGONAL_ type rounds one pair of opposite corners: DIAGONAL_FROM_LEFT_TOP the
             * top-left and bottom-right, DIAGONAL_FROM_RIGHT_TOP the top-right and bottom-left.
             */
            DIAGONAL_FROM_LEFT_TOP,
            DIAGONAL_FROM_RIGHT_TOP
        }

        /**
         * 圆角幅度
         */
        private int radius;
        /**
         * Always twice radius. It is the side of the box that holds one rounded corner.
         */
        private int diameter;
        /**
         * 距离view边缘的间隔
         */
        private int margin;
        private CornerType cornerType;


        /**
         * Uses no margin and rounds all four corners.
         */
        public RoundCornerTransformation(int radius) {
            this(radius, 0);
        }

        public RoundCornerTransformation(int radius, int margin) {
            this(radius, margin, CornerType.ALL);
        }

        /**
         * @param radius     角度
         * @param margin     间隔
         * @param cornerType 圆角角度类型
         */
        public RoundCornerTransformation(int radius, int margin, CornerType cornerType) {
            this.radius = radius;
            this.diameter = radius * 2;
            this.margin = margin;
            this.cornerType = cornerType;
        }

        @Override
        public boolean equals(Object o) {
            // All four fields must match, so transformations with different radius, margin or
            // corner type are separate cache keys.
            return o instanceof RoundCornerTransformation
                    && ((RoundCornerTransformation) o).radius == radius
                    && ((RoundCornerTransformation) o).diameter == diameter
                    && ((RoundCornerTransformation) o).margin == margin
                    && ((RoundCornerTransformation) o).cornerType == cornerType;
        }

        @Override
        public int hashCode() {
            // Folds the same fields as equals into one hash, with a fixed seed for this class.
            return Util.hashCode(10695588, Util.hashCode(radius, Util.hashCode(diameter,
                    Util.hashCode(margin, Util.hashCode(cornerType.ordinal())))));
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // For example, radius 12, margin 0 and ALL give "12_24_0_ALL_RoundCorner".
            updateDigest(messageDigest, radius + "_" + diameter + "_" + margin + "_" + cornerType + "_RoundCorner");
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are ignored; the output has the input's size.
            return transformBitmap(pool, toTransform);
        }

        /**
         * @param pool         BitmapPool
         * @param toTransform  Bitmap
         * @return Bitmap
         */
        @Nullable
        private Bitmap transformBitmap(@NonNull BitmapPool pool, @NonNull Bitmap toTransform) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();

            // The output comes from the pool at the input's size, in ARGB_8888 so that it has an
            // alpha channel. setHasAlpha lets the areas outside the drawn shapes stay transparent.
            Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setHasAlpha(true);

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // With the source as a CLAMP shader, each shape drawn with this paint copies the
            // source pixels under it. Only the covered area ends up in the output.
            paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            drawCorners(canvas, paint, width, height);
            return bitmap;
        }

        /**
         * @param width  图片显示的宽
         * @param height 图片显示的高
         */
        private void drawCorners(Canvas canvas, Paint paint, float width, float height) {

            // 去掉间隔后的宽，高
            float w = width - margin;
            // w and h are the right and bottom edges, not sizes. For example, a 100x100 bitmap
            // with margin 4 is drawn within (4, 4) to (96, 96).
            float h = height - margin;
            switch (cornerType) {
                case LEFT_TOP:
                    drawLeftTopCorner(canvas, paint, w, h);
                    break;
                case RIGHT_TOP:
                    drawRightTopCorner(canvas, paint, w, h);
                    break;
                case LEFT_BOTTOM:
                    drawLeftBottomCorner(canvas, paint, w, h);
                    break;
                case RIGHT_BOTTOM:
                    drawRightBottomCorner(canvas, paint, w, h);
                    break;
                case TOP:
                    drawTopCorner(canvas, paint, w, h);
                    break;
                case BOTTOM:
                    drawBottomCorner(canvas, paint, w, h);
                    break;
                case LEFT:
                    drawLeftCorner(canvas, paint, w, h);
                    break;
                case RIGHT:
                    drawRightCorner(canvas, paint, w, h);
                    break;
                case OTHER_LEFT_TOP:
                    drawOtherLeftTopCorner(canvas, paint, w, h);
                    break;
                case OTHER_RIGHT_TOP:
                    drawOtherRightTopCorner(canvas, paint, w, h);
                    break;
                case OTHER_LEFT_BOTTOM:
                    drawOtherLeftBottomCorner(canvas, paint, w, h);
                    break;
                case OTHER_RIGHT_BOTTOM:
                    drawOtherRightBottomCorner(canvas, paint, w, h);
                    break;
                case DIAGONAL_FROM_LEFT_TOP:
                    drawDiagonalFromLeftTopCorner(canvas, paint, w, h);
                    break;
                case DIAGONAL_FROM_RIGHT_TOP:
                    drawDiagonalFromRightTopCorner(canvas, paint, w, h);
                    break;
                case ALL:
                default:
                    // ALL, and any value without its own case, gives one rectangle rounded at all
                    // four corners.
                    canvas.drawRoundRect(new RectF(margin, margin, w, h), radius, radius, paint);
                    break;
            }

        }

        /**
         * Rounded boxes at two opposite corners, plus two overlapping rectangles that reach the
         * other two corners, keep those other corners square.
         */
        private void drawDiagonalFromLeftTopCorner(Canvas canvas, Paint paint, float w, float h) {
            // 左上角圆
            canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, margin + diameter), radius, radius, paint);
            // 右下角圆
            canvas.drawRoundRect(new RectF(w - diameter, h - diameter, w, h), radius, radius, paint);

            // 矩形区域左边
            canvas.drawRect(new RectF(margin, margin + radius, w - diameter, h), paint);
            // 矩形区域右边
            canvas.drawRect(new RectF(margin + diameter, margin, w, h - radius), paint);
        }

        private void drawDiagonalFromRightTopCorner(Canvas canvas, Paint paint, float w, float h) {
            // 右上角圆
            canvas.drawRoundRect(new RectF(w - diameter, margin, w, margin + diameter), radius, radius, paint);
            // 左下角圆
            canvas.drawRoundRect(new RectF(margin, h - diameter, margin + diameter, h), radius, radius, paint);

            // 矩形区域左上
            canvas.drawRect(new RectF(margin, margin, w - radius, h - radius), paint);
            // 矩形区域右下
            canvas.drawRect(new RectF(margin + radius, margin + radius, w, h), paint);
        }

        /**
         * Two rounded strips, one along the top and one along the left, give rounded corners at
         * three places. The rectangle starting at (margin + radius, margin + radius) squares off
         * the bottom-right.
         */
        private void drawOtherRightBottomCorner(Canvas canvas, Paint paint, float w, float h) {
            // 右上角圆
            canvas.drawRoundRect(new RectF(margin, margin, w, margin + diameter), radius, radius, paint);
            // 左下角圆
            canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, h), radius, radius, paint);

            // 矩形区域
            canvas.drawRect(new RectF(margin + radius, margin + radius, w, h), paint);
        }

        /**
         * The top strip and the right strip round three corners. The rectangle covers the
         * bottom-left corner so it stays square.
         */
        private void drawOtherLeftBottomCorner(Canvas canvas, Paint paint, float w, float h) {
            // 右上角圆
            canvas.drawRoundRect(new RectF(margin, margin, w, margin + diameter), radius, radius, paint);
            // 右下角圆
            canvas.drawRoundRect(new RectF(w - diameter, margin, w, h), radius, radius, paint);

            // 矩形区域
            canvas.drawRect(new RectF(margin, margin + radius, w - radius, h), paint);
        }

        /**
         * The left strip and the bottom strip round three corners. The rectangle reaches the
         * top-right corner and squares it.
         */
        private void drawOtherRightTopCorner(Canvas canvas, Paint paint, float w, float h) {
            // 左上角圆
            canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, h), radius, radius, paint);
            // 左下角圆
            canvas.drawRoundRect(new RectF(margin, h - diameter, w, h), radius, radius, paint);

            // 矩形区域
            canvas.drawRect(new RectF(margin + radius, margin, w, h - radius), paint);
        }

        /**
         * The bottom strip and the right strip round three corners. The rectangle fills the
         * top-left corner square.
         */
        private void drawOtherLeftTopCorner(Canvas canvas, Paint paint, float w, float h) {
            // 左下角圆
            canvas.drawRoundRect(new RectF(margin, h - diameter, w, h), radius, radius, paint);
            // 右下角圆
            canvas.drawRoundRect(new RectF(w - diameter, margin, w, h), radius, radius, paint);

            // 矩形区域
            canvas.drawRect(new RectF(margin, margin, w - radius, h - radius), paint);
        }

        /**
         * A strip of diameter width along the right edge is rounded at both ends. The rectangle
         * covers the left half of that strip, so only the right corners stay round.
         */
        private void drawRightCorner(Canvas canvas, Paint paint, float w, float h) {
            // 右上角圆
            canvas.drawRoundRect(new RectF(w - diameter, margin, w, h), radius, radius, paint);

            // 矩形区域左
            canvas.drawRect(new RectF(margin, margin, w - radius, h), paint);
        }
        /**
         * Mirror of drawRightCorner: the rectangle starts at margin + radius, so only the left
         * strip's outer corners stay round.
         */
        private void drawLeftCorner(Canvas canvas, Paint paint, float w, float h) {
            // 左上角圆
            canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, h), radius, radius, paint);

            // 矩形区域右边
            canvas.drawRect(new RectF(margin + radius, margin, w, h), paint);
        }

        /**
         * A strip of diameter height along the bottom is rounded. The rectangle covers down to h -
         * radius, which squares the strip's top corners.
         */
        private void drawBottomCorner(Canvas canvas, Paint paint, float w, float h) {
            // 左下角圆
            canvas.drawRoundRect(new RectF(margin, h - diameter, w, h), radius, radius, paint);

            // 矩形区域顶部
            canvas.drawRect(new RectF(margin, margin, w, h - radius), paint);
        }

        /**
         * Mirror of drawBottomCorner: the rectangle covers from margin + radius down, so only the
         * top corners stay round.
         */
        private void drawTopCorner(Canvas canvas, Paint paint, float w, float h) {
            // 顶部圆角
            canvas.drawRoundRect(new RectF(margin, margin, w, margin + diameter), radius, radius, paint);

            // 矩形区域底部
            canvas.drawRect(new RectF(margin, margin + radius, w, h), paint);
        }

        /**
         * One rounded box at the bottom-right. The two rectangles fill everything else, including
         * the three other corners.
         */
        private void drawRightBottomCorner(Canvas canvas, Paint paint, float w, float h) {
            // 右下角圆
            canvas.drawRoundRect(new RectF(w - diameter, h - diameter, w, h), radius, radius, paint);

            // 矩形区域左上
            canvas.drawRect(new RectF(margin, margin, w - radius, h), paint);
            // 矩形区域右上
            canvas.drawRect(new RectF(w - radius, margin, w, h - radius), paint);
        }

        /**
         * One rounded box at the bottom-left. The rectangles fill the rest and stop short of that
         * corner.
         */
        private void drawLeftBottomCorner(Canvas canvas, Paint paint, float w, float h) {
            // 左下角圆
            canvas.drawRoundRect(new RectF(margin, h - diameter, margin + diameter, h), radius, radius, paint);

            // 矩形区域左上
            canvas.drawRect(new RectF(margin, margin, margin + diameter, h - radius), paint);
            // 矩形区域右上
            canvas.drawRect(new RectF(margin + radius, margin, w, h), paint);
        }

        /**
         * One rounded box at the top-right. The rectangles fill the rest and stop short of that
         * corner.
         */
        private void drawRightTopCorner(Canvas canvas, Paint paint, float w, float h) {
            // 右上角圆
            canvas.drawRoundRect(new RectF(w - diameter, margin, w, margin + diameter), radius, radius, paint);

            // 矩形区域左下
            canvas.drawRect(new RectF(margin, margin, w - radius, h), paint);
            // 矩形区域右下
            canvas.drawRect(new RectF(w - radius, margin + radius, w, h), paint);
        }

        /**
         * One rounded box at the top-left. The rectangles fill the rest and stop short of that
         * corner.
         */
        private void drawLeftTopCorner(Canvas canvas, Paint paint, float w, float h) {
            // 左上角圆
            canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, margin + diameter), radius, radius, paint);

            // 矩形区域左下
            canvas.drawRect(new RectF(margin, margin + radius, margin + radius, h), paint);
            // 矩形区域右下
            canvas.drawRect(new RectF(margin + radius, margin, w, h), paint);
        }

    }

    /**
     * A placeholder of 0 means none, so no options are passed. The file is looked up at themes dir
     * / theme identifier / fileName.
     */
    public static void loadThemeCover(Context context, AppCompatImageView imageView, String fileName, ThemeModel themeModel, @DrawableRes int placeholder) {
        RequestOptions r = placeholder != 0 ? RequestOptions.placeholderOf(placeholder) : null;
        String path = new File(FileUtilsKt.getThemesDir(), themeModel.getIdentifier()).getAbsolutePath() + File.separator + fileName;
        loadInto(context, path, r, imageView);
    }

    /**
     * Options are applied only when non-null, so a null from loadThemeCover loads with the
     * request's defaults.
     */
    public static <T> void loadInto(@NonNull Context context, T url, RequestOptions options, AppCompatImageView imageView) {
        GlideRequestBuilder<Drawable> drawableGlideRequestBuilder = GlideProvider
                .with(context)
                .load(url);
        if (options != null) {
            drawableGlideRequestBuilder	= drawableGlideRequestBuilder.apply(options);
        }

        drawableGlideRequestBuilder.into(imageView);
    }

    /**
     * Options and listener are applied as given, with no null check, before loading into the view.
     */
    public static <T> void loadInto(@NonNull Context context, T url, RequestOptions options, @NonNull AppCompatImageView imageView, RequestListener<Drawable> listener) {
        GlideProvider
                .with(context)
                .load(url)
                .apply(options)
                .listener(listener)
                .into(imageView);
    }

    /**
     * The transition options control how the loaded drawable replaces the current one.
     */
    public static void loadWithTransition(@NonNull Context context, String url, RequestOptions options, TransitionOptions<?, Drawable> transitionOptions, AppCompatImageView imageView) {
        GlideProvider.with(context)
                .load(url)
                .apply(options)
                .transitionOptions(transitionOptions)
                .into(imageView);
    }

    /**
     * No options are applied. Results go only to the given target.
     */
    public static void loadIntoTarget(@NonNull Context context, String url, ImageTarget3<Drawable> imageTarget3) {
        GlideProvider.with(context)
                .load(url)
                .into(imageTarget3);
    }

    /**
     * preload() loads the image with the given options and listener but does not display it.
     */
    public static void preload(@NonNull Context context, String url, RequestOptions options, RequestListener<Drawable> requestListener) {
        GlideProvider.with(context)
                .load(url)
                .apply(options)
                .listener(requestListener)
                .preload();
    }
}
