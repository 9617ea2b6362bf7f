package app.core;

import android.app.Application;
import android.content.Context;

public final class SdkInitializer {
    private static final SdkInitializer INSTANCE = new SdkInitializer();

    private boolean initialized;

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    /** Sets the SDK up for the application; only the first call does anything. */
    public void init(Context context) {
        initialize(context);
    }

    final boolean isInitialized() {
        return this.initialized;
    }

    final void initialize(Context context) {
        Preconditions3.checkNotNull(context, "Application Context cannot be null");
        // Only the first call does any work, and later calls return at once.
        if (!this.initialized) {
            this.initialized = true;
            AudioVolumeManager.getInstance().init(context);
            ActivityCallbacks controller = ActivityCallbacks.getInstance();
            // Lifecycle callbacks need an Application. Other contexts skip that registration but
            // still get every other step.
            if (context instanceof Application) {
                ((Application) context).registerActivityLifecycleCallbacks(controller);
            }
            ViewInfoJson.load(context);
            // ConfigRegistry here is the crypto key registry, which has no SDK step to register.
            // ConfigRegistry.getInstance().register(context);
        }
    }
}
