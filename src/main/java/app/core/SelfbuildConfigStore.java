/*
 * Static store for ad settings kept in the app's SharedPreferences, which are reached through
 * AdViewFactory2 and the app context. The self-built ad config is kept as JSON and parsed with
 * Gson into a cached bean. setSelfbuildAdConfig writes new JSON and drops the cache, so the next
 * read reparses. The other values are plain typed preferences, with defaults supplied at read
 * time.
 */
package app.core;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.music.ads.selfbuild.SelfbuildConfigBean;

public class SelfbuildConfigStore {

   private static SelfbuildConfigBean selfbuildConfig;

   public static synchronized SelfbuildConfigBean getSelfbuildConfig() {
      SelfbuildConfigBean cached = selfbuildConfig;
      // Only a successfully parsed, non-null bean is cached, so misses reread the preferences on
      // every call.
      if(cached != null) {
         return cached;
      }

      SharedPreferences preferences = getPreferences();
      SelfbuildConfigBean parsed = null;
      String json = preferences.getString("key_selfbuild_ad_config", (String)null);

      try {
         // A missing preference gives a null string, which Gson turns into null rather than
         // throwing.
         parsed = GsonHolder.GSON.fromJson(json, SelfbuildConfigBean.class);
         selfbuildConfig = parsed;
      } catch (Throwable e) {
         AdLogger.reportCaught(e);
      }

      // On a null or failed parse, a fresh empty bean is returned and not cached, so each such
      // call gets a new instance.
      return parsed == null ? new SelfbuildConfigBean() : parsed;
   }

   public static void setExpireTimeMillis(long millis) {
      (new StringBuilder()).append("overrideExpireMillis: ").append(millis);
      getPreferences().edit().putLong("key_expire_time_millis", millis).apply();
   }

   public static void setAdxBannerImpressionTimeoutMillis(long millis) {
      (new StringBuilder()).append("setAdxBannerImpressionTimeoutMillis: ").append(millis);
      getPreferences().edit().putLong("key_adx_banner_impression_timeout_millis", millis).apply();
   }

   public static void setAdxBannerImpressionUrlRegex(String regex) {
      (new StringBuilder()).append("setAdxBannerImpressionUrlRegex: ").append(regex);
      getPreferences().edit().putString("key_adx_banner_impression_url_regex", regex).apply();
   }

   public static void setGoogleAdvertisingId(String advertisingId) {
      // Null or empty IDs are ignored, so the stored value is not overwritten and no event is
      // posted.
      if(!TextUtils.isEmpty(advertisingId)) {
         getPreferences().edit().putString("key_google_advertising_id", advertisingId).apply();
         EventBus4.getDefault().post(new EmptyHolder10());
      }

   }

   public static void setInterstitialTimeoutSeconds(int seconds) {
      (new StringBuilder()).append("setInterstitialTimeoutSeconds: ").append(seconds);
      getPreferences().edit().putInt("key_interstitial_timeout_seconds", seconds).apply();
   }

   public static synchronized void setSelfbuildAdConfig(String json) {
      getPreferences().edit().putString("key_selfbuild_ad_config", json).apply();
      // apply updates the in-memory preferences at once, so the reparse after this reset already
      // sees the new JSON.
      selfbuildConfig = null;
   }

   public static long getAdxBannerImpressionTimeoutMillis() {
      return getPreferences().getLong("key_adx_banner_impression_timeout_millis", 5000L);
   }

   public static String getAdxBannerImpressionUrlRegex() {
      return getPreferences().getString("key_adx_banner_impression_url_regex", "^https?://bid.ad.sample-ads.example/ad/impression\\?.*");
   }

   public static String getGoogleAdvertisingId() {
      return getPreferences().getString("key_google_advertising_id", "");
   }

   public static long getExpireTimeMillis() {
      // Defaults to 600000 ms, which is ten minutes.
      return getPreferences().getLong("key_expire_time_millis", 600000L);
   }

   private static SharedPreferences getPreferences() {
      return AdViewFactory2.getSharedPreferences(AppContextProvider.getContext());
   }
}
