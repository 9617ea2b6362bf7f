/*
 * Builds an ExoPlayer that chooses tracks with an adaptive track selector and plays them through
 * default renderers.
 */
package app.core;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class MediaPlayerFactory {

    public static com.google.android.exoplayer2.ExoPlayer create(Context context) {
        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory trackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);
        // With exceeding capabilities turned off, tracks the renderers report as unsupported are
        // not picked as a fallback when no supported track exists.
        trackSelector.setParameters(trackSelector.buildUponParameters().setExceedRendererCapabilitiesIfNecessary(false).build());

        com.google.android.exoplayer2.ExoPlayer.Builder builder = new com.google.android.exoplayer2.ExoPlayer.Builder(context);
        builder.setTrackSelector(trackSelector);
        // The renderers use the application context from AppContextProvider, not the context
        // passed in, while the selector and builder use the caller's context.
        builder.setRenderersFactory(new DefaultRenderersFactory(AppContextProvider.get()));

        return builder.build();
    }
}
