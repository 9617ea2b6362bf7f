package app.core;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class MediaPlayerFactory {

    /**
     * Builds a player from a DefaultTrackSelector and a DefaultRenderersFactory.
     */
    public static com.google.android.exoplayer2.uc1 create(Context context) {
        com.google.android.exoplayer2.trackselection.ua2.ua3 trackSelectionFactory = new com.google.android.exoplayer2.trackselection.ua2.ua3();

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);
        // Parameters are rebuilt with þ(false) and applied before the selector reaches the
        // builder.
        trackSelector.Â(trackSelector.Ö().þ(false).Ó());

        com.google.android.exoplayer2.uc1.ua3 builder = new com.google.android.exoplayer2.uc1.ua3(context);
        builder.Ó(trackSelector);
        // The renderers get AppContextProvider.get(), not the context that was passed in.
        builder.Ò(new DefaultRenderersFactory(AppContextProvider.get()));

        return builder.Ã();
    }
}
