/*
 * Records screen state on its DisplayUtils2 owner: true when the user unlocks the device, false
 * when the screen turns off. Every other broadcast action is ignored.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {

   final DisplayUtils2 owner;


   ScreenStateReceiver(DisplayUtils2 owner, SyntheticMarker marker) {
      this.owner = owner;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      if("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
         DisplayUtils2.setScreenState(this.owner, true);
      } else if("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
         DisplayUtils2.setScreenState(this.owner, false);
      }

   }
}
