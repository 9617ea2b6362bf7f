/*
 * Abstract pairing of an Android Context with an optional, possibly null, flags supplier.
 */
package app.core;

import android.content.Context;

import javax.annotation.Nullable;

abstract class AdContextSource {

  abstract Context getContext();

  @Nullable
  abstract FlagsSupplier getFlagsSupplier();
}
