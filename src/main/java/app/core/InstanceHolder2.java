package app.core;

public class InstanceHolder2 extends com.sensorsdata.analytics.android.sdk.SensorsDataAPI {
    private static volatile InstanceHolder2 instance;

    /**
     * Double-checked locking; the volatile field lets other threads see a fully constructed
     * instance.
     */
    public static InstanceHolder2 getInstance() {
        if (instance == null) {
            synchronized (InstanceHolder2.class) {
                if (instance == null) {
                    instance = new InstanceHolder2();
                }
            }
        }
        return instance;
    }

    InstanceHolder2() {
    }
}
