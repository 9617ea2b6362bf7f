/*
 * Process-wide mutable static settings: language, country, serial, region, udid, suffix and a
 * message handler, each replaced by a plain setter. The static initializer takes language and
 * country from the default locale, computes the serial with SerialUtils from InitProvider's app
 * context, and sets suffix to an empty string. Region and udid start out null.
 */
package app.core;

import com.dradaza.hybrid.InitProvider;

import java.util.Locale;

public class LocaleConfig {
   public static String language;
   public static String country;
   public static String serial;
   public static JsonMessageHandler messageHandler;
   public static String suffix;
   public static String region;
   public static String udid;

   public static void setMessageHandler(JsonMessageHandler handler) {
      messageHandler = handler;
   }

   public static void setLanguage(String value) {
      language = value;
   }

   public static void setSerial(String value) {
      serial = value;
   }

   public static void setSuffix(String value) {
      suffix = value;
   }

   /**
    * Replaces language and country together from a single Locale.
    */
   public static void setLocale(Locale locale) {
      language = locale.getLanguage();
      country = locale.getCountry();
   }

   public static void setRegion(String value) {
      region = value;
   }

   public static void setUdid(String value) {
      udid = value;
   }

   static {
      language = Locale.getDefault().getLanguage();
      country = Locale.getDefault().getCountry();
      serial = SerialUtils.encode(InitProvider.appContext);
      messageHandler = null;
      suffix = "";
   }
}
