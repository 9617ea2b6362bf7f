/*
 * Holds one int capability value set through a chainable setter and writes it to a Bundle under
 * "capabilities"; if never set, it writes 0.
 */
package app.core;

import android.os.Bundle;

public final class CapabilitiesBuilder {
   private int capabilities;

   public final Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putInt("capabilities", this.capabilities);
      return bundle;
   }

   public final CapabilitiesBuilder setCapabilities(int capabilities) {
      this.capabilities = capabilities;
      return this;
   }
}
