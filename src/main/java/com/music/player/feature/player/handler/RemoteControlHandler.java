package com.music.player.feature.player.handler;

import app.core.PlaybackCallbacks;
import app.core.PlayerServiceSupplier;

/** The name the player calls the remote-control handler by; its body stands in AdConfig.java. */
public class RemoteControlHandler extends AdConfig {
    public RemoteControlHandler(PlaybackCallbacks context, PlayerServiceSupplier service) {
        super(context, service);
    }
}
