/*
 * Applies a fixed set of WebView settings when called and returns Boolean.TRUE. It sets the
 * database path to the app's named database file, turns on database and DOM storage, and enables
 * built-in zoom without on-screen controls. It also pins text zoom behind a flag and disables
 * content access.
 */
package app.core;

import android.content.Context;
import android.webkit.WebSettings;

import java.util.concurrent.Callable;

public final class WebSettingsConfigurer implements Callable {
   public final WebSettings webSettings;
   public final Context context;

   public WebSettingsConfigurer(WebSettings webSettings, Context context) {
      this.webSettings = webSettings;
      this.context = context;
   }

   @Override
   public final Object call() {
      WebSettings webSettings = this.webSettings;
      Context context = this.context;
      DisplayConfig defaultConfig = app.core.DisplayUtils2.DEFAULT_CONFIG;
      String absolutePath = context.getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath();
      webSettings.setDatabasePath(absolutePath);
      webSettings.setDatabaseEnabled(true);
      webSettings.setDomStorageEnabled(true);
      // Built-in zoom stays on for gestures while the on-screen zoom buttons are hidden.
      webSettings.setDisplayZoomControls(false);
      webSettings.setBuiltInZoomControls(true);
      webSettings.setSupportZoom(true);
      // Text zoom is set to 100 percent only when the TEXT_ZOOM flag is true; otherwise the
      // current setting is kept.
      if (((Boolean)ServiceHolder3.getInstance().get(app.core.FlagKeys.TEXT_ZOOM)).booleanValue()) {
         webSettings.setTextZoom(100);
      }

      webSettings.setAllowContentAccess(false);
      return Boolean.TRUE;
   }
}
