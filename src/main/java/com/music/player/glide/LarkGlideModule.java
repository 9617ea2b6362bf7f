/*
 * Registers the app's Glide components on top of those of the parent module. Playlist keys and
 * private-file covers are mapped to input streams through their own loaders, and GlideUrl loads
 * are routed through an OkHttp-based loader built from the application's component.
 */
package com.music.player.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.music.player.app.MusicPlayerApplication;
import com.dradaza.privatefile.glide.PrivateFileCover;
import com.alvatix.glide.MyAppGlideModule;

import java.io.InputStream;

import com.bumptech.glide.load.model.GlideUrl;
import app.core.PlaylistKey;

@GlideModule
public class LarkGlideModule extends MyAppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // The parent's registrations run first, so the append and replace calls below are layered
        // over them.
        super.registerComponents(context, glide, registry);
        registry.append(PlaylistKey.class, InputStream.class, new AlbumCoverLoader.AlbumCoverLoaderFactory(context));
        registry.append(PrivateFileCover.class, InputStream.class, new PrivateFileCoverLoader.PrivateFileCoverLoaderFactory());
        registry.replace(GlideUrl.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(
                MusicPlayerApplication.getInstance().getAppComponent()));
    }
}
