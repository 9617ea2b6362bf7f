package com.music.player.module.other.appwidget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import music.download.free.muiscplayer.offline.mp3player.R;

import static com.music.player.feature.player.PlaybackServiceTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 25: a widget put on the home screen is drawn by the provider (title row, buttons). */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerAppWidgetProviderTest {

    @Test
    public void anAddedWidgetIsDrawn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        MusicPlayerAppWidgetProviderBlack provider = new MusicPlayerAppWidgetProviderBlack();
        int id = widgets.createWidget(MusicPlayerAppWidgetProviderBlack.class, provider.getLayoutId());

        runUntil(() -> {
            TextView name = widgets.getViewFor(id).findViewById(R.id.a7b);
            return name != null && name.getText().length() > 0;
        });
        View widget = widgets.getViewFor(id);
        assertEquals(app.getString(com.android.crashx.R.string.app_name), ((TextView) widget.findViewById(R.id.a7b)).getText().toString());
    }
}
