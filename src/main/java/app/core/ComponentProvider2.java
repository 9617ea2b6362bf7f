package app.core;

import android.content.Context;

/**
 * Hands out the dependency component a context serves: the application serves the app
 * component (AppComponent3), an activity its own activity component. Both answer
 * getSystemService under the one service name below; callers cast the result to the injector
 * they need.
 */
public final class ComponentProvider2 {
    public static final String SERVICE_KEY = "music.player.component";
    public static final String SERVICE_NAME = SERVICE_KEY;
    public static final String SERVICE = SERVICE_KEY;

    private ComponentProvider2() {
    }

    public static Object get(Context context) {
        return context.getSystemService(SERVICE_KEY);
    }

    public static Object getComponent(Context context) {
        return get(context);
    }

    public static Object provide(Context context) {
        return get(context);
    }

    public static Object from(Context context) {
        return get(context);
    }

    public static Object getFrom(Context context) {
        return get(context);
    }
}
