/*
 * A FrameLayout subclass whose three constructors each call one shared init hook after the
 * superclass constructor. Both init and setVisibleOwner have empty bodies, so the view currently
 * adds nothing beyond FrameLayout.
 */
package com.music.player.media_play;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class VideoCardPlayerView  extends FrameLayout {
    public VideoCardPlayerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VideoCardPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoCardPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs once per instance, from whichever constructor was used, after FrameLayout has been set
     * up.
     */
    private void init(Context context) {
    }

    public void setVisibleOwner(Fragment fragment) {

    }
}
