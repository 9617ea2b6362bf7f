/*
 * Rewrites a fixed URL using the value passed to apply. It swaps a configured host string for the
 * value and appends it as a configured query parameter when the URL lacks one. A null value, or a
 * host outside the ad domains while filtering is on, leaves the URL unchanged.
 */
package app.core;

import android.net.Uri;
import android.text.TextUtils;

public final class UrlRewriter implements Transformer3 {
   public final String url;

   public final Object apply(Object value) {
      String result = this.url;
      String replacement = (String)value;
      MapConsumer consumer = ConsumerHolder.defaultConsumer;
      if(replacement != null) {
         hostCheck: {
            // When filtering is on, only URLs on known ad-serving hosts are rewritten.
            if(((Boolean)FlagDefaults.doubleClickFilter.get()).booleanValue()) {
               String[] adHosts = new String[]{".doubleclick.net", ".googleadservices.com", ".googlesyndication.com"};
               String host = Uri.parse(result).getHost();
               // The fixed count of 3 matches the length of adHosts.
               for(int i = 0; i < 3; ++i) {
                  if(host != null && host.endsWith(adHosts[i])) {
                     break hostCheck;
                  }
               }

               return result;
            }
         }

         // An empty target skips replacement. Otherwise every occurrence of target is replaced:
         // with target "a.com" and value "b.com", "x.a.com/p" becomes "x.b.com/p".
         String target = (String)FlagDefaults.replaceHost.get();
         String queryParam = (String)FlagDefaults.queryParam.get();
         if(!TextUtils.isEmpty(target)) {
            result = result.replace(target, replacement);
         }

         if(!TextUtils.isEmpty(queryParam)) {
            Uri uri = Uri.parse(result);
            // The parameter is appended only when it is missing or empty. An existing non-empty
            // value is kept.
            if(TextUtils.isEmpty(uri.getQueryParameter(queryParam))) {
               return uri.buildUpon().appendQueryParameter(queryParam, replacement).toString();
            }
         }
      }

      return result;
   }

   public UrlRewriter(String url) {
      this.url = url;
   }
}
