/*
 * Exposes an AdViewBinding's web view either as a generic Supplier2 value or typed; both paths
 * return the same possibly null result.
 */
package app.core;

import androidx.annotation.Nullable;

public final class ProviderAdapter3 implements Supplier2 {
   private final AdViewBinding adViewBinding;

   public ProviderAdapter3(AdViewBinding adViewBinding) {
      this.adViewBinding = adViewBinding;
   }

   @Override
   @Nullable
   public final Object get() {
      return this.adViewBinding.getWebView();
   }

   @Nullable
   public final AdWebView getWebView() {
      return this.adViewBinding.getWebView();
   }
}
