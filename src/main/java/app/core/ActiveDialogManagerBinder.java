/*
 * Hands the given JsonApiService to an ActiveDialogManager through its setter, acting as an
 * injection helper.
 */
package app.core;

import com.music.player.data.remote.JsonApiService;
import com.music.v4.manager.active.config.ActiveDialogManager;

public final class ActiveDialogManagerBinder {

  public static void bind(ActiveDialogManager target, JsonApiService jsonApiService) {
    target.setJsonApiService(jsonApiService);
  }
}
