package app.core;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Entry point of the app's image loads: the Glide request manager of a context, whose requests are
 * GlideRequestBuilders.
 */
public final class GlideProvider {
    private GlideProvider() {
    }

    @NonNull
    public static Requests with(@NonNull Context context) {
        return new Requests(context);
    }

    @NonNull
    public static Requests getRequestManager(@NonNull Context context) {
        return with(context);
    }

    /** Builds requests for one context (its Glide request manager follows that context's lifecycle). */
    public static final class Requests {
        private final Context context;
        private final Glide glide;
        private final RequestManager manager;

        Requests(@NonNull Context context) {
            this.context = context;
            this.glide = Glide.get(context);
            this.manager = Glide.with(context);
        }

        @NonNull
        public <R> GlideRequestBuilder<R> as(@NonNull Class<R> resourceClass) {
            return new GlideRequestBuilder<>(glide, manager, resourceClass, context);
        }

        @NonNull
        public GlideRequestBuilder<Bitmap> asBitmap() {
            return as(Bitmap.class).apply(RequestOptions.decodeTypeOf(Bitmap.class));
        }

        @NonNull
        public GlideRequestBuilder<Drawable> asDrawable() {
            return as(Drawable.class);
        }

        @NonNull
        public GlideRequestBuilder<Drawable> load(@Nullable Object model) {
            return asDrawable().load(model);
        }

        /** Gives back memory on a moderate trim: Glide shrinks its memory cache and bitmap pool. */
        public void trimMemory() {
            glide.trimMemory(ComponentCallbacks2.TRIM_MEMORY_MODERATE);
        }
    }
}
