package app.core;

import android.os.Handler;

public interface ListenerRegistry4 {
    void register(Handler handler, RegistryListener listener);

    /**
     * Only the listener is given, so the listener alone identifies its registration.
     */
    void unregister(RegistryListener listener);
}
