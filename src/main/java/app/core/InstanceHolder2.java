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

    /** Sets each key of the object as a profile property. */
    public void profileSet(org.json.JSONObject properties) {
        for (java.util.Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            profileSet(key, properties.opt(key));
        }
    }

    /** Sets each key of the object as a profile property that is kept once set. */
    public void profileSetOnce(org.json.JSONObject properties) {
        for (java.util.Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            profileSetOnce(key, properties.opt(key));
        }
    }
}
