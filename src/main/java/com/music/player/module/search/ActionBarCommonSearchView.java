/*
 * Concrete search bar that only chooses which layout gets inflated. All inflation, view lookup and
 * listener wiring happen in the ActionBarSearchView constructors, which call getLayoutId before
 * this class's own constructor body runs.
 */
package com.music.player.module.search;

import android.content.Context;
import android.util.AttributeSet;

import music.download.free.muiscplayer.offline.mp3player.R;

public class ActionBarCommonSearchView extends ActionBarSearchView {

    public ActionBarCommonSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ActionBarCommonSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionBarCommonSearchView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a2;
    }
}
