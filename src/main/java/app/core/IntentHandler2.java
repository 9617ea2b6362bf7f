/*
 * Callback that receives a Context and an Intent to handle.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

public interface IntentHandler2 {

   void handle(Context context, Intent intent);
}
