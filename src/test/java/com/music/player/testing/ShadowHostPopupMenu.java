package com.music.player.testing;

import android.widget.PopupMenu;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's part of a pop-up menu: where a device shows the menu's items in a pop-up window over its anchor, and a
 * tap on an item goes to the menu's item-click listener, Robolectric's menu only records that it was shown and whose
 * listener it got. This keeps that record and does what the platform does: the menu shows, its listener is its own,
 * and dismiss() takes it away.
 */
@Implements(PopupMenu.class)
public class ShadowHostPopupMenu extends ShadowPopupMenu {
    @RealObject
    private PopupMenu menu;

    @Implementation
    @Override
    protected void show() {
        super.show();
        reflector(MenuReflector.class, menu).show();
    }

    @Implementation
    @Override
    protected void dismiss() {
        super.dismiss();
        reflector(MenuReflector.class, menu).dismiss();
    }

    @Implementation
    @Override
    protected void setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener listener) {
        super.setOnMenuItemClickListener(listener);
        reflector(MenuReflector.class, menu).setOnMenuItemClickListener(listener);
    }

    @ForType(PopupMenu.class)
    interface MenuReflector {
        @Direct
        void show();

        @Direct
        void dismiss();

        @Direct
        void setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener listener);
    }
}
