/*
 * Overrides ¢ from the parent class to take options typed as StubKey. The cast throws
 * ClassCastException for any other options type.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

final class SignInClientFactory2 extends com.google.android.gms.common.api.ua2.ua2_2 {
  @Override
  public final com.google.android.gms.common.api.ua2.ub5 ¢(Context context, Looper looper,
      AccountSettings clientSettings, Object options,
      com.google.android.gms.common.api.ua4.ua2 connectionCallbacks,
      com.google.android.gms.common.api.ua4.ua3 connectionFailedListener) {
    // This cast happens before anything else in the method.
    StubKey signInOptions = (StubKey) options;
    int signInConstant = com.google.android.gms.signin.internal.ua2.ð;
    throw null;
  }
}
