/*
 * A MediaWrapper subtype holding a list of child MediaWrapper items, built with null metadata.
 */
package com.music.player.media;

import java.util.ArrayList;

import app.core.MediaFileMetadata;

public class MediaGroup extends MediaWrapper {
    private ArrayList<MediaWrapper> items;

    public ArrayList<MediaWrapper> getItems() {
        return items;
    }

    protected MediaGroup() {
        super((MediaFileMetadata) null);
    }
}
