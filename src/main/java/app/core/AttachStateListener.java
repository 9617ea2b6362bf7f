/*
 * Relays a view's attach event to AdSlotController.onAttached, along with the stored controller,
 * config and a constant 10. Detaching does nothing.
 */
package app.core;

import android.view.View;

final class AttachStateListener implements View.OnAttachStateChangeListener {
    final AdSlotController controller;
    final ConfigData2 helper;

    AttachStateListener(AdSlotController adSlotController, ConfigData2 configData) {
        this.controller = adSlotController;
        this.helper = configData;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        AdSlotController.onAttached(this.controller, view, this.helper, 10);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
