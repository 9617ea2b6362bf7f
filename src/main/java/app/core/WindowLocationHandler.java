/*
 * Answers a location request by sending the ad web view a locationReady map with its position in
 * the window and the display's size in pixels.
 */
package app.core;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

final class WindowLocationHandler implements MapConsumer {

   @Override
   public final void accept(final Object obj, final Map params) {
       // obj must be an AdWebView that is also a View, or these casts throw.
       AdWebView adWebView = (AdWebView) obj;
       WindowManager windowManager = (WindowManager) adWebView.getContext().getSystemService("window");
       AppRuntime.warmUp();
       View view = (View) adWebView;

       DisplayMetrics displayMetrics = DisplayUtils2.getDisplayMetrics(windowManager);
       int widthPixels = displayMetrics.widthPixels;
       int heightPixels = displayMetrics.heightPixels;
       int[] location = new int[2];
       Map locationMap = new HashMap();
       // Fills location with the view's left and top in window coordinates; for example, [0, 120]
       // gives xInPixels 0 and yInPixels 120.
       view.getLocationInWindow(location);
       locationMap.put("xInPixels", location[0]);
       locationMap.put("yInPixels", location[1]);
       locationMap.put("windowWidthInPixels", widthPixels);
       locationMap.put("windowHeightInPixels", heightPixels);
       adWebView.sendMap("locationReady", locationMap);
       AdLog.logWarning("GET LOCATION COMPILED");
   }
}
