/*
 * Writes a given OkHttpClient into the application's package-private appComponent field from
 * outside the class.
 */
package com.music.player.app;

import okhttp3.OkHttpClient;

public final class ComponentInjector {
    public static void setAppComponent(MusicPlayerApplication applicationImpl, OkHttpClient appComponent) {
        applicationImpl.appComponent = appComponent;
    }
}
