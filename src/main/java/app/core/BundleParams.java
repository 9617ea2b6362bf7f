/*
 * Writes the constructor's values, one settings lookup and one feature toggle into an Android
 * Bundle that arrives as an Object, under short string keys. Environment flags go into a nested
 * "sdk_env" bundle. Fixed build strings go into a "build_meta" bundle nested inside that one.
 */
package app.core;

import android.os.Bundle;

public final class BundleParams implements JsonModifier {
   public final int targetApi;
   public final int libraryVersion;
   public final String jsValue;
   public final boolean instantApp;
   public final int deviceVersion;
   public final boolean lite;
   public final boolean isPrivilegedProcess;

   public BundleParams(boolean instantApp, boolean lite, String jsValue, boolean isPrivilegedProcess, int targetApi, int deviceVersion, int libraryVersion) {
      this.instantApp = instantApp;
      this.lite = lite;
      this.jsValue = jsValue;
      this.isPrivilegedProcess = isPrivilegedProcess;
      this.targetApi = targetApi;
      this.deviceVersion = deviceVersion;
      this.libraryVersion = libraryVersion;
   }

   @Override
   public final void modify(Object bundle) {
      // The argument must be a Bundle; any other type makes this cast throw ClassCastException.
      Bundle bundle2 = (Bundle) bundle;
      bundle2.putString("js", this.jsValue);
      bundle2.putBoolean("is_nonagon", true);
      String b = (String) ServiceHolder3.getSettings().get(FlagKeys.EXTRA_CAPS);
      bundle2.putString("extra_caps", b);
      bundle2.putInt("target_api", this.targetApi);
      bundle2.putInt("dv", this.deviceVersion);
      bundle2.putInt("lv", this.libraryVersion);
      // From here b holds a fixed constant, which is written under "cl" in build_meta.
      b = "474357726";
      // An existing sdk_env bundle is reused so that entries put there earlier survive. putBundle
      // below stores it back in either case, and build_meta is handled the same way inside it.
      Bundle orCreate = bundle2.getBundle("sdk_env") != null ? bundle2.getBundle("sdk_env") : new Bundle();
      orCreate.putBoolean("mf", (Boolean)FeatureToggles.MF.get());
      orCreate.putBoolean("instant_app", this.instantApp);
      orCreate.putBoolean("lite", this.lite);
      orCreate.putBoolean("is_privileged_process", this.isPrivilegedProcess);
      bundle2.putBundle("sdk_env", orCreate);
      bundle2 = orCreate.getBundle("build_meta") != null ? orCreate.getBundle("build_meta") : new Bundle();
      bundle2.putString("cl", b);
      bundle2.putString("rapid_rc", "dev");
      bundle2.putString("rapid_rollup", "HEAD");
      orCreate.putBundle("build_meta", bundle2);
   }
}
