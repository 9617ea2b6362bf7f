package com.music.player.feature.player.handler;

import app.core.PlaybackCallbacks;
import app.core.Supplier4;

/** The name the player calls the remote-control handler by; its body stands in AdConfig.java. */
public class RemoteControlHandler extends AdConfig {
    public RemoteControlHandler(PlaybackCallbacks context, Supplier4 service) {
        super(context, service);
    }
}
