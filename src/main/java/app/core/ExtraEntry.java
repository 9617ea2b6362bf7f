/*
 * Holds a name, visible and required flags, and a Bundle in final fields; the Bundle is kept as
 * passed, not copied, so later changes show through.
 */
package app.core;

import android.os.Bundle;

public final class ExtraEntry {
   public final String name;
   public final boolean visible;
   public final boolean required;
   public final Bundle extras;

   public ExtraEntry(String name, boolean visible, boolean required, Bundle extras) {
      this.name = name;
      this.visible = visible;
      this.required = required;
      this.extras = extras;
   }
}
