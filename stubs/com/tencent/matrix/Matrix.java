// Stand-in for Tencent Matrix's Matrix (matrix is not served; it records locally): holds the plugins an
// app adds, sets each up with the application and the listener on init, and finds them by class.
package com.tencent.matrix;

import android.app.Application;

import com.tencent.matrix.lifecycle.owners.ProcessUILifecycleOwner;
import com.tencent.matrix.plugin.DefaultPluginListener;
import com.tencent.matrix.plugin.Plugin;
import com.tencent.matrix.plugin.PluginListener;

import java.util.ArrayList;
import java.util.List;

public final class Matrix {
    private static volatile Matrix instance;
    private final List<Plugin> plugins;

    private Matrix(Application application, PluginListener listener, List<Plugin> plugins) {
        this.plugins = plugins;
        ProcessUILifecycleOwner.INSTANCE.init(application);
        for (Plugin plugin : plugins) {
            plugin.init(application, listener);
        }
    }

    /** The first Matrix set up wins; later calls return it unchanged. */
    public static synchronized Matrix init(Matrix matrix) {
        if (instance == null) {
            instance = matrix;
        }
        return instance;
    }

    public static boolean isInstalled() {
        return instance != null;
    }

    /** Null until init. */
    public static Matrix with() {
        return instance;
    }

    public <T extends Plugin> T getPluginByClass(Class<T> type) {
        for (Plugin plugin : plugins) {
            if (plugin.getClass() == type) {
                return type.cast(plugin);
            }
        }
        return null;
    }

    public static class Builder {
        private final Application application;
        private final List<Plugin> plugins = new ArrayList<>();
        private PluginListener listener;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder setListener(PluginListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder addPlugin(Plugin plugin) {
            if (!plugins.contains(plugin)) {
                plugins.add(plugin);
            }
            return this;
        }

        public Matrix build() {
            return new Matrix(application, listener == null ? new DefaultPluginListener(application) : listener, plugins);
        }
    }
}
