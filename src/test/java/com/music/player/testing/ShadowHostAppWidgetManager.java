package com.music.player.testing;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The host's part of home-screen widgets: where the system applies a provider's partial update, or an update of all
 * widgets of a provider's component, to the widgets shown, Robolectric applies only updates by widget id. These go
 * the same way (views of the same layout are applied onto the shown ones).
 */
@Implements(AppWidgetManager.class)
public class ShadowHostAppWidgetManager extends ShadowAppWidgetManager {

    @Implementation
    protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
        updateAppWidget(appWidgetIds, views);
    }

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
