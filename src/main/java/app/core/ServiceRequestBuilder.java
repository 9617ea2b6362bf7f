/*
 * Fluent builder that collects a context, listener, extras bundle and optional config for a
 * RequestConfig. Each setter stores its argument and returns this for chaining. build passes the
 * builder itself to RequestConfig, which reads the values back through the static getters. Unset
 * fields stay null, and setting a field twice keeps the last value.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

public final class ServiceRequestBuilder {
   private Context context;
   private AdConfig2 listener;
   private Bundle extras;
   @Nullable
   private StringPair2 config;

   public final ServiceRequestBuilder setContext(Context context) {
      this.context = context;
      return this;
   }

   public final ServiceRequestBuilder setExtras(Bundle extras) {
      this.extras = extras;
      return this;
   }

   public final ServiceRequestBuilder setConfig(StringPair2 config) {
      this.config = config;
      return this;
   }

   public final ServiceRequestBuilder setListener(AdConfig2 listener) {
      this.listener = listener;
      return this;
   }

   public final RequestConfig build() {
      // The builder is handed over as is; values are read from it, not passed as arguments.
      return new RequestConfig(this, (EmptyMarker4)null);
   }

   /**
    * These static getters give package code read access to the private fields.
    */
   static Context getContext(ServiceRequestBuilder builder) {
      return builder.context;
   }

   static Bundle getExtras(ServiceRequestBuilder builder) {
      return builder.extras;
   }

   static StringPair2 getConfig(ServiceRequestBuilder builder) {
      return builder.config;
   }

   static AdConfig2 getListener(ServiceRequestBuilder builder) {
      return builder.listener;
   }
}
