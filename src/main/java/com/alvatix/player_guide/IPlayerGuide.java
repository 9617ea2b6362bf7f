/*
 * The contract for a player guide: it checks whether a guide may show for an ad position and media
 * type, shows it with a callback for show and dismiss, and runs resource actions. MediaType maps
 * the names "audio" and "video" to constants.
 */
package com.alvatix.player_guide;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvatix.player_guide.model.AppRes;

import java.util.HashMap;
import java.util.Map;

public interface IPlayerGuide {
  @NonNull IPlayerGuideConfig getConfig();

  boolean isEnabled(AdPos adPos, String mediaType);

  boolean canShowGuide(AdPos adPos, @Nullable Map<String, String> options);

  void dismiss(String feedId);

  enum MediaType {
    MEDIA_AUDIO("audio"), MEDIA_VIDEO("video");

    /**
     * Filled in the static block, which runs after both constants exist. fromName is an exact,
     * case-sensitive match, so "Audio" gives null.
     */
    private static final Map<String, IPlayerGuide.MediaType> sMap = new HashMap<>();

    static {
      for (IPlayerGuide.MediaType type : IPlayerGuide.MediaType.values()) {
        sMap.put(type.getName(), type);
      }
    }

    /**
     * if not found, return {@code null}
     */
    @Nullable public static IPlayerGuide.MediaType fromName(String name) {
      return sMap.get(name);
    }

    private final String name;

    MediaType(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }
  }

  interface GuideCallback {
    void onShow();

    void onDismiss();
  }

  boolean showGuide(Context context, AdPos adPos, String mediaType, GuideCallback callback);

  boolean isGuideReady(AppRes appRes, @Nullable Map<String, String> options, boolean withAutoClick);

  /** Runs the resource's guide action (install page, landing page or guide task). */
  void show(AppRes appRes, @Nullable Map<String, String> options, boolean isFromLandingPage);
}
