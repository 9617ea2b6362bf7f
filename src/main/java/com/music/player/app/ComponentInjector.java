package com.music.player.app;

import okhttp3.uc6;

/**
 * In the same package as MusicPlayerApplication so it can set the package-private field.
 */
public final class ComponentInjector {
    public static void setAppComponent(MusicPlayerApplication applicationImpl, uc6 appComponent) {
        applicationImpl.appComponent = appComponent;
    }
}
