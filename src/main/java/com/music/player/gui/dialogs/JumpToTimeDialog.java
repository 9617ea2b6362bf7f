/*
 * A time-picker dialog that seeks playback. On confirm it joins the hour, minute and second fields
 * into one value, passes it to PlaybackProvider.setTime and closes.
 */
package com.music.player.gui.dialogs;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.music.player.caller.playback.PlaybackProvider;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.ResourceHelper;

public class JumpToTimeDialog extends PickTimeFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must supply an arguments bundle; getArguments() returning null would throw
        // here. If "theme" is missing, getInt returns 0.
        setStyle(STYLE_NO_FRAME, getArguments().getInt("theme"));
    }

    @Override
    protected int getTitleResId() {
        return R.string.r0;
    }

    @Override
    protected Drawable getIcon() {
        return ResourceHelper.getInstance().getDrawableById(R.drawable.pg);
    }

    @Override
    protected void onConfirm() {
        long hours = 0;
        long minutes = 0;
        long seconds = 0;
        // An empty field counts as 0. Each field holds at most two digits, so parseLong gets small
        // values.
        if (!hoursText.equals("")) {
            hours = Long.parseLong(hoursText) * HOUR;
        }
        if (!minutesText.equals("")) {
            minutes = Long.parseLong(minutesText) * MINUTE;
        }
        if (!secondsText.equals("")) {
            seconds = Long.parseLong(secondsText) * SECOND;
        }
        // The unit constants count 1,000,000 per second, so dividing by 1000 leaves 1000 per
        // second. Example: 1m 30s gives 60,000,000 + 30,000,000 = 90,000,000, which becomes
        // 90,000.
        long time = (hours + minutes + seconds) / 1000;
        PlaybackProvider.setTime(time);
        dismissAllowingStateLoss();
    }
}
