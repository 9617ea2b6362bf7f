// Stand-in for beaglebuddy mp3 (com.beaglebuddy), not served on Maven Central: a picture embedded in an ID3 tag.
package com.beaglebuddy.id3.pojo;

public class AttachedPicture {
    private final byte[] image;

    public AttachedPicture(byte[] image) {
        this.image = image;
    }

    /** The encoded image (jpeg, png...). */
    public byte[] getImage() {
        return image;
    }
}
