/*
 * Reads the "parameter" string, returning an empty string when the bundle is null or lacks the
 * key.
 */
package app.core;

import android.os.Bundle;

public class BundleUtils {
   public static String getParameter(Bundle bundle) {
      return bundle != null && bundle.containsKey("parameter")?bundle.getString("parameter"):"";
   }
}
