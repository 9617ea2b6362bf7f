/*
 * Touch listener that passes each event to the host's forwarder when one exists. It always returns
 * false, so the touch is not consumed and the view's own handling still runs.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

final class TouchForwarder implements View.OnTouchListener {
    final TouchHost host;

    TouchForwarder(TouchHost touchHost) {
      host = touchHost;
   }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (TouchHost.getForwarder(host) != null) {
            TouchHost.getForwarder(host).onTouchEvent(motionEvent);
        }

        return false;
    }
}
