/*
 * Declares one version-1 Play services Feature named "app_set_id" and an array whose only element
 * is that feature.
 */
package app.core;

import com.google.android.gms.common.Feature;

public final class AppSetIdFeatures {
   public static final Feature APP_SET_ID = new Feature("app_set_id", 1L);
   public static final Feature[] FEATURES = new Feature[]{APP_SET_ID};
}
