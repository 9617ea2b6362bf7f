/*
 * Eagerly built holder of shared helpers: a DensityUtils3, a uc6 assembled from seven creator
 * objects, a session id, a fixed zzcgv and one Random. All five are exposed through static getters
 * that read the single INSTANCE.
 */
package app.core;

import com.google.android.gms.ads.internal.client.u102;
import com.google.android.gms.ads.internal.client.uc6;
import com.google.android.gms.ads.internal.client.ude;
import com.google.android.gms.ads.internal.client.uff;
import com.google.android.gms.internal.ads.zzcgv;

import java.util.Random;

public final class GlobalConfig {
    /**
     * The instance is created during class initialization, so each getter returns the same object
     * on every call.
     */
    private static final GlobalConfig INSTANCE = new GlobalConfig();
    private final DensityUtils3 densityUtils;
    private final uc6 requestFactory;
    private final String sessionId;
    private final zzcgv versionInfo;
    private final Random random;

    protected GlobalConfig() {
        DensityUtils3 densityUtils = new DensityUtils3();
        uc6 factory = new uc6(new u102(), new uff(), new ude(), new NativeAdViewCreator(), new RewardedAdCreator(), new AdOverlayCreator(), new NativeAdViewHolderCreator());
        // The session id is generated once here, so getSessionId returns the same value for the
        // life of the instance.
        String id = DensityUtils3.generateSessionId();
        zzcgv version = new zzcgv(0, 223104000, true, false, false);
        Random random = new Random();
        this.densityUtils = densityUtils;
        this.requestFactory = factory;
        this.sessionId = id;
        this.versionInfo = version;
        this.random = random;
    }

    public static uc6 getRequestFactory() {
        return INSTANCE.requestFactory;
    }

    public static DensityUtils3 getDensityUtils() {
        return INSTANCE.densityUtils;
    }

    public static zzcgv getVersionInfo() {
        return INSTANCE.versionInfo;
    }

    public static String getSessionId() {
        return INSTANCE.sessionId;
    }

    /**
     * The Random is shared by all callers. java.util.Random is thread-safe, but callers on
     * different threads contend for it.
     */
    public static Random getRandom() {
        return INSTANCE.random;
    }
}
