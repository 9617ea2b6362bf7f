package app.core;

import music.download.free.muiscplayer.offline.mp3player.R;

public interface AnimArrays {

    /**
     * Interface array constants are shared and mutable: writing an element changes it for every
     * user.
     */
    int[] ANIM_SET_1 = new int[]{
            R.anim.q, R.anim.t, R.anim.s, R.anim.r
    };

    int[] ANIM_SET_2 = new int[]{
            R.anim.ah, R.anim.ae, R.anim.ae, R.anim.ak
    };

    int[] ANIM_SET_3 = new int[]{
            R.anim.n, R.anim.p, R.anim.n, R.anim.p
    };

    /** Screens slide in from the end and back out. */
    int[] ANIM_DEFAULT = ANIM_SET_1;
    /** Screens rise from the bottom and sink back. */
    int[] ANIM_ALTERNATE = ANIM_SET_2;
    /** The search screen fades in and out. */
    int[] ANIM_SEARCH = ANIM_SET_3;
}
