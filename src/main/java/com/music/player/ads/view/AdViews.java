package com.music.player.ads.view;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.music.ads.selfbuild.request.AlvatixAdModel;

import java.nio.charset.StandardCharsets;

/**
 * Builds the media views of self-built ads: the muted looping video of a native ad, and the web
 * banner of a native or interstitial ad (an ad page URL or the banner's HTML).
 */
public final class AdViews {
    private AdViews() {
    }

    /**
     * A player view showing the ad's video, read through the media cache, muted and looping. The
     * player is released when the view leaves the window.
     */
    public static View createVideoView(Context context, AlvatixAdModel adModel, CacheDataSource.Factory cacheFactory) {
        final AdPlayerView playerView = new AdPlayerView(context);
        final ExoPlayer player = newVideoPlayer(context, adModel, cacheFactory);
        playerView.setPlayer(player);
        playerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private ExoPlayer current = player;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (current == null) {
                    current = newVideoPlayer(context, adModel, cacheFactory);
                    playerView.setPlayer(current);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (current != null) {
                    current.release();
                    current = null;
                }
            }
        });
        return playerView;
    }

    private static ExoPlayer newVideoPlayer(Context context, AlvatixAdModel adModel,
                                            CacheDataSource.Factory cacheFactory) {
        ExoPlayer player = new ExoPlayer.Builder(context)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(cacheFactory))
                .build();
        player.setMediaItem(MediaItem.fromUri(adModel.getVideoUrl()));
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.setVolume(0F);
        player.setPlayWhenReady(true);
        player.prepare();
        return player;
    }

    /** The web banner of a native ad: its banner HTML, sized to the banner's width and height. */
    public static View createBannerView(Context context, AlvatixAdModel adModel, AdBanner.AdBannerListener listener) {
        return createBannerView(context, adModel.getAdxBannerHtml(), adModel.getAdxBannerHeight(),
                adModel.getAdxBannerWidth(), listener);
    }

    /**
     * A container keeping the banner's width:height ratio (when both are known) around an AdBanner
     * that loads the content: a web address as is, anything else as an HTML page.
     */
    public static AdFullContainer createBannerView(Context context, String content, int height, int width,
                                                   AdBanner.AdBannerListener listener) {
        AdFullContainer container = new AdFullContainer(context);
        if (width > 0 && height > 0) {
            container.setAspectRatio(width, height);
        }
        AdBanner banner = new AdBanner(context);
        banner.setListener(listener);
        container.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (content != null) {
            banner.loadUrl(content.startsWith("http://") || content.startsWith("https://") ? content
                    : "data:text/html;charset=utf-8;base64,"
                    + Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
        return container;
    }
}
