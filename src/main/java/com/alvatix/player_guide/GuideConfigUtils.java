/*
 * Typed reads from a GuideConfig. Each getter looks the name up in the primary JSON, tries the
 * fallback JSON when the primary has no readable value, and returns null when neither gives one.
 * JSONExceptions are swallowed at every step. The Or variants build on these getters and put the
 * caller's default in place of null.
 */
package com.alvatix.player_guide;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class GuideConfigUtils {

  /**
   * 1. try get boolean from config
   * 2. try get boolean from fallback
   * 3. return null
   */
  @Nullable public static Boolean getBooleanConfig(@NonNull IPlayerGuideConfig.GuideConfig config,
      String name) {
    // A missing key, or a value JSONObject cannot turn into a boolean, throws and leaves b null,
    // so the fallback is tried.
    Boolean b = null;
    try {
      if (config.config != null) {
        b = config.config.getBoolean(name);
      }
    } catch (JSONException ignored) {
    }
    if (b == null && config.fallback != null) {
      try {
        b = config.fallback.getBoolean(name);
      } catch (JSONException ignored) {
      }
    }
    return b;
  }

  /**
   * 1. try get integer from config
   * 2. try get integer from fallback
   * 3. return null
   */
  @Nullable
  public static Integer getIntConfig(@NonNull IPlayerGuideConfig.GuideConfig config, String name) {
    // As with booleans, a missing or non-numeric value leaves i null, and the fallback decides.
    Integer i = null;
    try {
      if (config.config != null) {
        i = config.config.getInt(name);
      }
    } catch (JSONException ignored) {
    }
    if (i == null && config.fallback != null) {
      try {
        i = config.fallback.getInt(name);
      } catch (JSONException ignored) {
      }
    }
    return i;
  }

  /**
   * 1. try get long from config
   * 2. try get long from fallback
   * 3. return null
   */
  @Nullable
  public static Long getLongConfig(@NonNull IPlayerGuideConfig.GuideConfig config, String name) {
    Long l = null;
    try {
      if (config.config != null) {
        l = config.config.getLong(name);
      }
    } catch (JSONException ignored) {
    }
    if (l == null && config.fallback != null) {
      try {
        l = config.fallback.getLong(name);
      } catch (JSONException ignored) {
      }
    }
    return l;
  }

  /**
   * 1. try get string from config
   * 2. try get string from fallback
   * 3. return null
   */
  @Nullable
  public static String getStringConfig(IPlayerGuideConfig.GuideConfig config, String name) {
    // Unlike the other getters, this one accepts a null config and returns null.
    if (config == null) {
      return null;
    }
    String s = null;
    try {
      if (config.config != null) {
        s = config.config.getString(name);
      }
    } catch (JSONException ignored) {
    }
    // getString turns a JSON null into the text "null", which is treated as absent. For example,
    // config {"title":null} with fallback {"title":"Hi"} gives "Hi".
    if ((s == null || TextUtils.equals("null", s)) && config.fallback != null) {
      try {
        s = config.fallback.getString(name);
      } catch (JSONException ignored) {
      }
    }
    return s;
  }

  /**
   * 1. try get string from config or fallback
   * 2. return an array split by '|'
   */
  @Nullable
  public static String[] getStringArrayConfig(@NonNull IPlayerGuideConfig.GuideConfig config,
      String name) {
    // Null or empty text gives null. The pipe is escaped because split takes a regex: "a|b|c"
    // gives three items, and trailing empty pieces are dropped, so "a|b|" gives two.
    String string = getStringConfig(config, name);
    if (TextUtils.isEmpty(string)) {
      return null;
    }
    return string.split("\\|");
  }

  /**
   * Same as getBooleanConfigOr; this overload only adds the default parameter to the base name.
   */
  public static Boolean getBooleanConfig(@NonNull IPlayerGuideConfig.GuideConfig config,
      String name, Boolean or) {
    return getBooleanConfigOr(config, name, or);
  }

  /**
   * Same as getIntConfigOr.
   */
  public static Integer getIntConfig(@NonNull IPlayerGuideConfig.GuideConfig config, String name,
      Integer or) {
    return getIntConfigOr(config, name, or);
  }

  public static Boolean getBooleanConfigOr(@NonNull IPlayerGuideConfig.GuideConfig config,
      String name, Boolean or) {
    Boolean b = getBooleanConfig(config, name);
    return b != null ? b : or;
  }

  public static Integer getIntConfigOr(
      @NonNull IPlayerGuideConfig.GuideConfig config,
      String name,
      Integer or
  ) {
    Integer i = getIntConfig(config, name);
    return i != null ? i : or;
  }

  public static String getStringConfigOr(@NonNull IPlayerGuideConfig.GuideConfig config,
      String name, String or) {
    String s = getStringConfig(config, name);
    // Only null is replaced, so an empty string found in the config is returned as it is.
    return s != null ? s : or;
  }
}
