/*
 * A bare view that passes every configuration change it receives to the listener given at
 * construction. It has only the code constructor.
 */
package com.music.player.module.base.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public class ConfigurationMonitorView extends View {
    private ConfigurationChangeListener changeListener;

    public ConfigurationMonitorView(Context context, ConfigurationChangeListener configurationChangeListener) {
        super(context);
        changeListener = configurationChangeListener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // With a null listener, configuration changes are ignored.
        if (changeListener != null) {
            changeListener.onConfigurationChanged(newConfig);
        }
    }

    public interface ConfigurationChangeListener {
        void onConfigurationChanged(Configuration config);
    }
}
