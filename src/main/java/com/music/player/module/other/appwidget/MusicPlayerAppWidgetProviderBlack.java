/*
 * Black widget style: inherits all provider behavior and supplies only its own layout.
 */
package com.music.player.module.other.appwidget;

import music.download.free.muiscplayer.offline.mp3player.R;

public class MusicPlayerAppWidgetProviderBlack extends MusicPlayerAppWidgetProvider {

    @Override
    protected int getLayoutId() {
        return R.layout.pl;
    }

}
