/*
 * Singleton that turns resource names into color values and wraps color, drawable and color-filter
 * lookups by id through the application context. getColorByName resolves a name with
 * resolveResourceId, which caches found ids per name and package, and then reads the color. An
 * empty name or a missing resource yields -1.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.music.player.app.MusicPlayerApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class ResourceHelper {

  /**
   * Maps a name to its found entries; only positive ids are stored, so unresolved names are looked
   * up again on every call.
   */
  private HashMap<String, ArrayList<ResourceEntry>> cache = new HashMap<>();

  public int getColorByName(String colorName) {

    try {
      if (TextUtils.isEmpty(colorName)) {
        return -1;
      }
      return loadColor(resolveResourceId(colorName));
    } catch (Resources.NotFoundException e) {
      return -1;
    }
  }

  private int resolveResourceId(String colorName) {

    int resId;
    ArrayList<ResourceEntry> cacheEntries = null;
    ResourceEntry resourceEntry;

    String packageName = MusicPlayerApplication.getContext().getPackageName();
    Resources resources = MusicPlayerApplication.getAppResources();

    if (cache.containsKey(colorName)) {
      cacheEntries = cache.get(colorName);
      // Returns a cached id only for an entry from the current package.
      for (ResourceEntry item : cacheEntries) {
        if (packageName.equals(item.getPackageName())) {
          return item.getId();
        }
      }
    }

    try {
      // getIdentifier returns 0 when nothing matches, so a name found as neither drawable nor
      // color returns 0. loadColor(0) then throws NotFoundException, which getColorByName turns
      // into -1.
      resId = resources.getIdentifier(colorName, "drawable", packageName);

      // check in color
      if (resId <= 0) {
        resId = resources.getIdentifier(colorName, "color", packageName);
      }

      if (resId > 0) {
        resourceEntry = new ResourceEntry(resId, MusicPlayerApplication.getContext().getPackageName());
        if (cacheEntries == null) {
          cacheEntries = new ArrayList<>();
        }
        cacheEntries.add(resourceEntry);
        cache.put(colorName, cacheEntries);
      }
    } catch (Resources.NotFoundException e) {
      e.printStackTrace();
      return -1;
    }

    return resId;
  }

  private ResourceHelper() {
  }

  public static ResourceHelper getInstance() {
    return InstanceHolder.instance;
  }

  private int loadColor(int colorResId) {
    return MusicPlayerApplication.getAppResources().getColor(colorResId);
  }

  public int getColorById(int id) {
    return ContextCompat.getColor(MusicPlayerApplication.getContext(), id);
  }

  public ColorFilter getColorFilterById(@ColorRes int color) {
    return createColorFilter(
      ResourceHelper.getInstance().getColorById(color));
  }

  /**
   * SRC_IN keeps the alpha of the drawn pixels and replaces their color, tinting a shape in one
   * color.
   */
  public ColorFilter createColorFilter(@ColorInt int color) {
    return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
  }


  public Drawable getDrawableById(int id) {
    return ContextCompat.getDrawable(MusicPlayerApplication.getContext(),id);
  }

  private static class InstanceHolder {
    static ResourceHelper instance = new ResourceHelper();
  }


  /**
   * Inner class that ties a resolved id to the package it was resolved in.
   */
  private class ResourceEntry {

    private int id;
    private String packageName;

    ResourceEntry(int id, String packageName) {
      this.id = id;
      this.packageName = packageName;
    }

    public int getId() {
      return id;
    }

    public String getPackageName() {
      return packageName;
    }


  }

}
