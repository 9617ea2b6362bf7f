/*
 * Passes every touch on the view to host.handleTouch and returns false, so the event is not
 * consumed and the view still handles it.
 */
package app.core;

public final class TouchForwarder2 implements android.view.View.OnTouchListener {
    public final TouchHandler host;

    public TouchForwarder2(TouchHandler host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(android.view.View view, android.view.MotionEvent event) {
        this.host.handleTouch(view, event);
        return false;
    }
}
