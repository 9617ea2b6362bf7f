/*
 * Named ad positions, each with an id, a tag and the media types it applies to. The id-and-types
 * constructor records each instance in a static list, and the two constants are built that way.
 * The id-and-tag constructor does not register and allows both media types.
 */
package com.alvatix.player_guide;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdPos {
  /**
   * Must be declared before the constants: static fields initialise in order, so the list must
   * already exist when SPLASH_AD's constructor adds to it.
   */
  private static final List<AdPos> ALL_POSITIONS = new CopyOnWriteArrayList<>(new ArrayList<>());

  public static final AdPos SPLASH_AD = new AdPos("adpos_splash_ad", EnumSet
      .of(IPlayerGuide.MediaType.MEDIA_AUDIO, IPlayerGuide.MediaType.MEDIA_VIDEO));

  public static final AdPos BANNER_AD = new AdPos("adpos_banner_ad", EnumSet
      .of(IPlayerGuide.MediaType.MEDIA_AUDIO));

  private final String id;
  private final String tag;
  private final EnumSet<IPlayerGuide.MediaType> mediaTypes;

  public AdPos(String id, EnumSet<IPlayerGuide.MediaType> mediaTypes) {
    // Field assignment and list insertion happen under the list's lock, so the registration is one
    // step for anything synchronising on the list.
    synchronized (ALL_POSITIONS) {
      this.id = id;
      this.mediaTypes = mediaTypes;
      this.tag = this.id;
      ALL_POSITIONS.add(this);
    }
  }

  /**
   * Not added to ALL_POSITIONS; media types default to both audio and video.
   */
  public AdPos(String id, String tag) {
    this.id = id;
    this.tag = tag;
    this.mediaTypes = EnumSet.of(IPlayerGuide.MediaType.MEDIA_AUDIO, IPlayerGuide.MediaType.MEDIA_VIDEO);
  }

  public EnumSet<IPlayerGuide.MediaType> getMediaTypes() {
    return mediaTypes;
  }

  public String getId() {
    return id;
  }
}
