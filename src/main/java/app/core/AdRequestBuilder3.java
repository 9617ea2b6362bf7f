/*
 * Collects the settings for one ad load through chained setters and turns them into an AdConfig2
 * in build, which first checks that the ad unit id, ad size and ad request are non-null. The two
 * view-options setters also derive the manual-impressions flag, and the publisher one also derives
 * the app-event listener, so those values depend on call order. copyFrom reloads a builder from an
 * existing AdConfig2. The package-level static readers expose every private field to other code in
 * the package.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.client.zzff;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.client.zzw;
import com.google.android.gms.internal.ads.zzbls;
import com.google.android.gms.internal.ads.zzbsc;

import java.util.ArrayList;

public final class AdRequestBuilder3 {

    private String adUnitId;
    private ArrayList nativeAdTypes;
    private ArrayList customTemplateIds;
    /**
     * Set directly, or taken from whichever view-options setter last ran with a non-null argument;
     * in copyFrom the publisher options win when both are present.
     */
    private boolean manualImpressions;
    private boolean testing;
    private boolean explicitlyRequested;
    private AdMobSettings adMobSettings;
    private zzl adRequest;
    private zzq adSize;
    @Nullable
    private AppEventHub adListener;
    @Nullable
    private RemoteStringListener appEventListener;
    private zzbls nativeAdOptions;
    private zzbsc contentInfo;
    private zzw videoOptions;
    private zzff adOptions;
    private AdManagerAdViewOptions adManagerViewOptions;
    private PublisherAdViewOptions publisherViewOptions;
    /**
     * Starts at 1; copyFrom does not touch it, so a reused builder keeps its earlier count.
     */
    private int adCount = 1;

    /**
     * Created once per builder and never replaced; copyFrom changes its retry count in place, so
     * anyone holding the object from getRequestTrackerValue sees that change.
     */
    private final RetryConfigBuilder requestTracker;

    public AdRequestBuilder3() {
        this.requestTracker = new RetryConfigBuilder();
        this.testing = false;
        this.explicitlyRequested = false;
    }

    public final AdRequestBuilder3 setNativeAdOptions(zzbls options) {
        this.nativeAdOptions = options;
        return this;
    }

    public final AdRequestBuilder3 setNativeAdTypes(ArrayList types) {
        this.nativeAdTypes = types;
        return this;
    }

    public final AdRequestBuilder3 setCustomTemplateIds(ArrayList ids) {
        this.customTemplateIds = ids;
        return this;
    }

    /**
     * A null argument clears the stored options but keeps the previously derived
     * manual-impressions flag and app-event listener.
     */
    public final AdRequestBuilder3 setPublisherViewOptions(PublisherAdViewOptions options) {
        this.publisherViewOptions = options;
        if (options != null) {
            this.manualImpressions = options.£();
            this.appEventListener = options.æ();
        }
        return this;
    }

    /**
     * Derives only the manual-impressions flag, which a later call to either view-options setter
     * overwrites.
     */
    public final AdRequestBuilder3 setAdManagerViewOptions(AdManagerAdViewOptions options) {
        this.adManagerViewOptions = options;
        if (options != null) {
            this.manualImpressions = options.æ();
        }
        return this;

    }

    public final AdRequestBuilder3 setAdRequest(zzl request) {
        this.adRequest = request;
        return this;
    }

    public final AdRequestBuilder3 setAdSize(zzq size) {
        this.adSize = size;
        return this;
    }

    public final AdRequestBuilder3 setAdUnitId(String adUnitID) {
        this.adUnitId = adUnitID;
        return this;
    }

    public final AdRequestBuilder3 setVideoOptions(zzw options) {
        this.videoOptions = options;
        return this;
    }

    public final AdRequestBuilder3 setAdListener(AppEventHub listener) {
        this.adListener = listener;
        return this;
    }

    /**
     * Also replaces adOptions with a fresh zzff(false, true, false), so a setAdOptions call made
     * before this one is lost, while one made after it wins.
     */
    public final AdRequestBuilder3 setContentInfo(zzbsc info) {
        this.contentInfo = info;
        this.adOptions = new zzff(false, true, false);
        return this;
    }

    public final AdRequestBuilder3 setTestingFlag(boolean value) {
        this.testing = value;
        return this;
    }

    public final AdRequestBuilder3 setExplicitlyRequestedFlag(boolean value) {
        this.explicitlyRequested = value;
        return this;
    }

    public final AdRequestBuilder3 setManualImpressionsFlag(boolean value) {
        this.manualImpressions = value;
        return this;
    }

    public final AdRequestBuilder3 setAdMobSettings(AdMobSettings settings) {
        this.adMobSettings = settings;
        return this;
    }

    public final String getAdUnitId() {
        return this.adUnitId;
    }

    public final boolean isTesting() {
        return this.testing;
    }

    public final zzl getAdRequestValue() {
        return this.adRequest;
    }

    public final zzq getAdSizeValue() {
        return this.adSize;
    }

    public final RetryConfigBuilder getRequestTrackerValue() {
        return this.requestTracker;
    }

    public final AdRequestBuilder3 setAdOptions(zzff options) {
        this.adOptions = options;
        return this;
    }

    /**
     * Validation happens here rather than in the setters, so fields can be set in any order; the
     * builder itself is handed to the AdConfig2 constructor.
     */
    public final AdConfig2 build() {
        Preconditions.checkNotNull(this.adUnitId, "ad unit must not be null");
        Preconditions.checkNotNull(this.adSize, "ad size must not be null");
        Preconditions.checkNotNull(this.adRequest, "ad request must not be null");
        return new AdConfig2(this, null);
    }

    /**
     * Plain fields are copied directly, but the two view options go through their setters so
     * manualImpressions and appEventListener are derived again. The publisher setter runs second,
     * so its flag wins when both options are non-null. When both are null, the flags keep this
     * builder's earlier values. contentInfo and adCount are not taken from the config.
     */
    public final AdRequestBuilder3 copyFrom(AdConfig2 preloadAdConfig) {
        this.requestTracker.setRetryCount(preloadAdConfig.retryConfig.retryCount);
        this.adRequest = preloadAdConfig.adRequest;
        this.adSize = preloadAdConfig.adSize;
        this.adMobSettings = preloadAdConfig.adMobSettings;
        this.adUnitId = preloadAdConfig.adUnitId;
        this.adOptions = preloadAdConfig.adOptions;
        this.nativeAdTypes = preloadAdConfig.nativeAdTypes;
        this.customTemplateIds = preloadAdConfig.customTemplateIds;
        this.nativeAdOptions = preloadAdConfig.nativeAdOptions;
        this.videoOptions = preloadAdConfig.videoOptions;
        this.setAdManagerViewOptions(preloadAdConfig.adManagerViewOptions);
        this.setPublisherViewOptions(preloadAdConfig.publisherViewOptions);
        this.testing = preloadAdConfig.testing;
        this.adListener = preloadAdConfig.adListener;
        this.explicitlyRequested = preloadAdConfig.explicitlyRequested;
        return this;

    }

    public final AdRequestBuilder3 setAdCount(int count) {
        this.adCount = count;
        return this;
    }

    /**
     * Static readers give code elsewhere in the package access to every field, including the many
     * that have no public getter.
     */
    static String readAdUnitId(AdRequestBuilder3 l) {
        return l.adUnitId;
    }

    static ArrayList readNativeAdTypes(AdRequestBuilder3 l) {
        return l.nativeAdTypes;
    }

    static ArrayList readCustomTemplateIds(AdRequestBuilder3 l) {
        return l.customTemplateIds;
    }

    static boolean readTesting(AdRequestBuilder3 l) {
        return l.testing;
    }

    static boolean readExplicitlyRequested(AdRequestBuilder3 l) {
        return l.explicitlyRequested;
    }

    static boolean readManualImpressions(AdRequestBuilder3 l) {
        return l.manualImpressions;
    }

    static AdMobSettings readAdMobSettings(AdRequestBuilder3 l) {
        return l.adMobSettings;
    }

    static int readAdCount(AdRequestBuilder3 l) {
        return l.adCount;
    }

    static AdManagerAdViewOptions readAdManagerViewOptions(AdRequestBuilder3 l) {
        return l.adManagerViewOptions;
    }

    static PublisherAdViewOptions readPublisherViewOptions(AdRequestBuilder3 l) {
        return l.publisherViewOptions;
    }

    static zzl readAdRequest(AdRequestBuilder3 l) {
        return l.adRequest;
    }

    static zzq readAdSize(AdRequestBuilder3 l) {
        return l.adSize;
    }

    static zzw readVideoOptions(AdRequestBuilder3 l) {
        return l.videoOptions;
    }

    static RemoteStringListener readAppEventListener(AdRequestBuilder3 l) {
        return l.appEventListener;
    }

    static zzff readAdOptions(AdRequestBuilder3 l) {
        return l.adOptions;
    }

    static zzbls readNativeAdOptionsField(AdRequestBuilder3 l) {
        return l.nativeAdOptions;
    }

    static zzbsc readContentInfo(AdRequestBuilder3 l) {
        return l.contentInfo;
    }

    static AppEventHub readAdListener(AdRequestBuilder3 l) {
        return l.adListener;
    }

    static RetryConfigBuilder readRequestTracker(AdRequestBuilder3 l) {
        return l.requestTracker;
    }
}
