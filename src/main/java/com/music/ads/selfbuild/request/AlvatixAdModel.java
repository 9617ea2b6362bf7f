/*
 * Wraps one ad response and answers asset lookups from it, such as text, image URLs, video sizes,
 * banner HTML and click settings. Each asset lookup that finds something records that asset's
 * tracking URL. startTracking binds the ad view and its clickable views and reports rendering. It
 * then starts an impression tracker, unless an impression is already confirmed, and attaches click
 * handlers when a click URL exists. Impression and click beacons are each sent at most once per
 * instance, guarded by the confirmed flags: the ad format is read on an io thread and
 * TrackingManager is called on the main thread. stopTracking releases the tracker and drops the
 * views and the listener.
 */
package com.music.ads.selfbuild.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.music.ads.selfbuild.tracking.SensorReportParam;
import com.music.ads.selfbuild.tracking.model.AlvatixTrackingURLModel;
import com.alvatix.player_guide.model.AppRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.core.AdExecutors;
import app.core.AdGuideManager;
import app.core.AdViewFactory2;
import app.core.AppContext;
import app.core.AppLog;
import app.core.ImpressionTracker;
import app.core.ManagerRegistry;
import app.core.ObjectConverter;
import app.core.PrefsHelper;
import app.core.TrackingManager;
import rx.android.schedulers.AndroidSchedulers;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Ad wrapper built from one AlvatixAPIV1AdModel. Transient fields are not serialized. After Java
 * deserialization they hold null, false or 0, because field initializers of a Serializable class
 * are not run again, so mAppContext is null and isShowProgressView is false.
 */
public class AlvatixAdModel implements ImpressionTracker.AdConfig, Serializable {
    /**
     * Read from the data map by getAdFormatSync; the value is passed along with every tracking
     * call.
     */
    public static final String KEY_EXTRA_FORMAT = "ad_extra_format";
    /**
     * Read from the data map by getAdPlacement.
     */
    public static final String KEY_EXTRA_PLACEMENT = "ad_extra_placement";
    public static final String KEY_CLICK_CANCELED = "click_canceled";
    /**
     * Put into the guide's data map by handleClick, carrying isShowProgressView as a string.
     */
    public static final String KEY_SHOW_PROGRESS_VIEW = "show_progress_view";
    public static final String AD_PLACEMENT_KEY = "ad_placement";
    public static final String AD_HASHCODE_KEY = "ad_hashcode";
    public static final String AD_CACHE_VAST_URL = "http://ad.vastvideo.com";
    public static final String AD_VIDEO_FILE = "adx_video_file";
    public static final String AD_VIDEO_URL = "adx_video_url";
    /**
     * Preferences file where each first impression stores the current millisecond time as key and
     * the package name as value.
     */
    public static final String PREF_RECENT_IMPRESSION_ADS_INFO = "recent_impression_ads_info";
    /**
     * Key in a beacon's data holding sensor parameters; it is read only for impression beacons.
     */
    private static final String KEY_SENSOR_REPORT_PARAM = "sensorReportParam";
    private static final String FIELD_WIDTH = "w";
    private static final String FIELD_HEIGHT = "h";
    private static final String FIELD_HTML = "html";
    private static final String FIELD_VAST = "vast";
    private static final String FIELD_DRILL = "drill";
    private static final String FIELD_OPEN_INSIDE = "open_inside";
    private static final String FIELD_STRICT_CLICK = "strict_click";
    private static String TAG = AlvatixAdModel.class.getSimpleName();
    /**
     * Set by startTracking and cleared by stopTracking; every invoke method checks it for null
     * first.
     */
    protected transient AdListener mListener = null;
    protected boolean mUseClickLoader = true;
    protected boolean mUseBackgroundClick = true;
    /**
     * The parsed response behind every lookup; only create assigns it.
     */
    protected AlvatixAPIV1AdModel mData = null;
    /**
     * Cached conversion of the "data_map" asset, built lazily by getDataMap.
     */
    protected SnapDataMap mDataMap = null;
    /**
     * Tracking URLs of the assets looked up so far, without duplicates; they are posted once, on
     * the first impression.
     */
    protected List<String> mUsedAssets = null;
    /**
     * Created by startTracking, cancelled but kept by prepareStartTracking, released and dropped
     * by stopTracking.
     */
    private transient ImpressionTracker mPubnativeAdTracker = null;
    /**
     * Set by confirmImpressionBeacons or invokeOnImpression; once set, startTracking no longer
     * starts a tracker.
     */
    private transient boolean mIsImpressionConfirmed = false;
    private transient boolean mIsClickConfirmed = false;
    /**
     * Views that startTracking gave click listeners, with nulls already removed.
     */
    private transient View[] mClickableView = null;
    private transient View mAdView = null;
    /**
     * Cached sizes where 0 means not read yet, so a size that resolves to 0 is looked up again on
     * each call.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private int mAdxVideoWidth;
    private int mAdxVideoHeight;
    private transient long mMcRequestTime;
    private transient Context mAppContext = AppContext.getAppContext();
    private transient boolean isShowProgressView = true;

    /**
     * Instances come only from create, so mData is set from the start.
     */
    private AlvatixAdModel() {
    }

    /**
     * Keys are millisecond times, so two impressions in the same millisecond keep only the later
     * URL; apply writes to disk asynchronously.
     */
    private void addAdToRecentImpressionAds(Context context, String time, String url) {
        SharedPreferences sp = PrefsHelper.INSTANCE
                .getSharedPreferences(context, PREF_RECENT_IMPRESSION_ADS_INFO);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(time, url);
        editor.apply();
    }

    /**
     * getDataMap is called eagerly so the data map is converted once and its tracking URL is
     * recorded before any impression is confirmed.
     */
    public static AlvatixAdModel create(AlvatixAPIV1AdModel data) {
        AlvatixAdModel res = new AlvatixAdModel();
        res.mData = data;
        res.getDataMap();

        return res;
    }

    private String getAdFormatSync() {
        SnapDataMap dataMap = getDataMap();
        if (dataMap != null) {
            return dataMap.getStringByName(KEY_EXTRA_FORMAT);
        }
        return null;
    }

    /**
     * Converts the raw map through a Gson tree into SensorReportParam; returns null when the key
     * is absent. getAsJsonObject throws when the stored value is not a JSON object.
     */
    private static SensorReportParam getSensorReportParam(AlvatixAPIV1DataModel model) {
        if (model.data.containsKey(KEY_SENSOR_REPORT_PARAM)) {
            Object data = model.data.get(KEY_SENSOR_REPORT_PARAM);
            Gson gson = new Gson();
            final JsonObject asJsonObject = gson
                    .toJsonTree(data)
                    .getAsJsonObject();

            return gson.fromJson(asJsonObject, SensorReportParam.class);
        }

        return null;
    }

    /**
     * ImpressionTracker callback for the view passed to track; beacons go out before the listener
     * hears of the impression.
     */
    @Override
    public void onImpressionDetected(final View view) {
        confirmImpressionBeacons(view.getContext());
        invokeOnImpression(view);
    }

    /**
     * Has no once-only guard of its own, so calling it directly repeats the beacons. For each
     * beacon it captures the URL, needClientParams (default true) and, for impressions only, the
     * sensor parameters, then sends them with the ad format. Errors are only logged.
     */
    public void confirmBeacons(final String type, final Context context) {
        new StringBuilder().append("confirmBeacons: ").append(type);
        if (mData != null) {
            List<AlvatixAPIV1DataModel> beacons = mData.getBeacons(type);
            if (beacons != null) {
                for (final AlvatixAPIV1DataModel beacon : beacons) {
                    final String url = beacon.getURL();
                    final boolean needClientParam = beacon.getBooleanFiled("needClientParams", true);
                    SensorReportParam param = null;
                    if ("impression".equals(type)) {
                        param = getSensorReportParam(beacon);
                    }
                    final SensorReportParam sensorParam = param;

                    // One subscription per beacon, so the format is read again for every beacon;
                    // nothing runs until subscribe.
                    getAdFormat()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String s) {
                                    TrackingManager.trackWithParams(context, url,
                                            AlvatixTrackingURLModel.Type.getTypeFromName(beacon.type), sensorParam, needClientParam, s);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    AppLog.logThrowable(throwable);
                                }
                            });
                }
            }
        }
    }

    public void confirmClickBeacons(Context context) {
        if (mIsClickConfirmed) {
            return;
        }
        // The flag is set before sending, so repeated clicks send click beacons only once.
        mIsClickConfirmed = true;

        confirmBeacons("click", context);

    }

    /**
     * Sends the recorded asset tracking URLs first, then the impression beacons, then writes the
     * recent-impression entry.
     */
    protected void confirmImpressionBeacons(final Context context) {
        if (mIsImpressionConfirmed) {
            return;
        }
        mIsImpressionConfirmed = true;

        // Only assets looked up before this point are sent; URLs recorded later are not posted,
        // because this method runs once per instance.
        if (mUsedAssets != null) {
            for (final String asset : mUsedAssets) {
                getAdFormat()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                TrackingManager.track(context, asset, AlvatixTrackingURLModel.Type.ASSET_TRACKING, s);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                AppLog.logThrowable(throwable);
                            }
                        });
            }

        }
        confirmBeacons("impression", context);

        // No recent-impression entry is written when the packageName meta is missing or empty.
        String appName = getPackageName();
        if (!TextUtils.isEmpty(appName)) {
            addAdToRecentImpressionAds(context, Long.toString(System.currentTimeMillis()),
                    appName);
        }

    }

    /**
     * Returns null rather than an empty list when there is no response or no beacon of this type.
     */
    protected List<AlvatixBeacon> createBeacons(final String type) {
        List<AlvatixBeacon> beaconList = null;

        if (mData != null) {
            List<AlvatixAPIV1DataModel> beacons = mData.getBeacons(type);
            if (beacons != null && beacons.size() > 0) {
                beaconList = new ArrayList<>();
                for (final AlvatixAPIV1DataModel data : beacons) {
                    AlvatixBeacon beacon = new AlvatixBeacon();
                    beacon.js = data.getStringField("js");
                    beacon.type = type;
                    beacon.url = data.getURL();
                    beaconList.add(beacon);
                }
            }
        }

        return beaconList;
    }

    public String getAdPlacement() {
        SnapDataMap dataMap = getDataMap();
        if (dataMap != null) {
            return dataMap.getStringByName(KEY_EXTRA_PLACEMENT);
        }
        return null;
    }

    /**
     * Returns -1 when the asset or its "h" field is missing or reading it throws; intValue drops
     * the fraction, so 250.7 becomes 250.
     */
    public int getAdxBannerHeight() {
        AlvatixAPIV1DataModel asset = getAsset("adx_banner");
        if (null != asset) {
            try {
                Double height = asset.getNumberField(FIELD_HEIGHT);
                if (null != height) {
                    return height.intValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    public String getAdxBannerHtml() {
        AlvatixAPIV1DataModel asset = getAsset("adx_banner");
        return null != asset ? asset.getStringField(FIELD_HTML) : null;
    }

    public int getAdxBannerWidth() {
        AlvatixAPIV1DataModel asset = getAsset("adx_banner");
        if (null != asset) {
            try {
                Double width = asset.getNumberField(FIELD_WIDTH);
                if (null != width) {
                    return width.intValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    /**
     * The cached value is replaced only while it is 0; with no asset and defValue 0 the lookup
     * repeats on every call.
     */
    public int getAdxVideoHeight(int defValue) {
        if (mAdxVideoHeight == 0) {
            mAdxVideoHeight = getVideoSize("adx_video", FIELD_HEIGHT, defValue);
        }

        return mAdxVideoHeight;
    }

    public int getAdxVideoWidth(int defValue) {
        if (mAdxVideoWidth == 0) {
            mAdxVideoWidth = getVideoSize("adx_video", FIELD_WIDTH, defValue);
        }

        return mAdxVideoWidth;
    }

    /**
     * Every lookup through this overload records the found asset's tracking URL in mUsedAssets.
     */
    public AlvatixAPIV1DataModel getAsset(String name) {
        return getAsset(name, true);
    }

    public String getAvatar() {
        AlvatixAPIV1DataModel asset = getAsset("avatar");
        return null != asset ? asset.getURL() : null;
    }

    public String getBannerUrl() {
        AlvatixAPIV1DataModel asset = getAsset("banner");
        return null != asset ? asset.getURL() : null;
    }

    /**
     * Returns the URL of the first beacon whose type matches, ignoring case, with impression
     * beacons checked before click beacons.
     */
    @Deprecated
    public String getBeacon(String type) {
        if (!TextUtils.isEmpty(type)) {
            List<AlvatixBeacon> beacons = getBeacons();
            for (AlvatixBeacon beacon : beacons) {
                if (type.equalsIgnoreCase(beacon.type)) {
                    return beacon.url;
                }
            }
        } else {
            Log.e(TAG, "getBeacon - Error: beacon type is null or empty");
        }

        return null;
    }

    @Deprecated
    public List<AlvatixBeacon> getBeacons() {
        List<AlvatixBeacon> beacons = new ArrayList<>();

        if (null != mData) {
            // createBeacons returns null when there are no beacons of a type
            List<AlvatixBeacon> impressionBeacons = createBeacons("impression");
            if (impressionBeacons != null) {
                beacons.addAll(impressionBeacons);
            }
            List<AlvatixBeacon> clickBeacons = createBeacons("click");
            if (clickBeacons != null) {
                beacons.addAll(clickBeacons);
            }
        }

        return beacons;
    }

    /**
     * Falls back to the packageName meta when the brand asset or its text is missing.
     */
    public String getBrand() {
        AlvatixAPIV1DataModel asset = getAsset("brand");
        String brand = null != asset ? asset.getText() : null;
        if (null == brand) {
            brand = getPackageName();
        }
        return brand;
    }

    /**
     * The link opened on a click when no guide resource is enabled and no appName is given;
     * startTracking attaches click handlers only if it is non-empty.
     */
    public String getClickUrl() {
        if (mData == null) {
            return null;
        }
        return mData.link;
    }

    public String getClickUrl2() {
        if (mData == null) {
            return null;
        }
        return mData.link2;
    }

    @Deprecated
    public String getPortraitBannerUrl() {
        return null;
    }

    public String getCount() {
        AlvatixAPIV1DataModel asset = getAsset("count");
        return null != asset ? asset.getText() : null;
    }

    public String getCtaText() {
        AlvatixAPIV1DataModel asset = getAsset("cta");
        return null != asset ? asset.getText() : null;
    }

    /**
     * The result is cached only when the conversion returns non-null; otherwise the conversion and
     * the asset lookup run again on each call.
     */
    public SnapDataMap getDataMap() {
        if (null == mDataMap) {
            AlvatixAPIV1DataModel dataMapAsset = getAsset("data_map");
            mDataMap = ObjectConverter.convert(dataMapAsset == null ? null : dataMapAsset.data, SnapDataMap.class);
        }
        return mDataMap;
    }

    public String getDescription() {
        AlvatixAPIV1DataModel asset = getAsset("description");
        return null != asset ? asset.getText() : null;
    }

    /**
     * A deferred read: getAdFormatSync runs on whatever scheduler subscribeOn picks, once per
     * subscription.
     */
    public Observable<String> getAdFormat() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getAdFormatSync();
            }
        });
    }

    public String getIconUrl() {
        AlvatixAPIV1DataModel asset = getAsset("icon");
        return null != asset ? asset.getURL() : null;
    }

    public AlvatixAPIV1DataModel getMeta(String name) {
        return null == mData ? null : mData.getMeta(name);
    }

    public String getPackageName() {
        AlvatixAPIV1DataModel meta = getMeta("packageName");
        return (null != meta) ? meta.getText() : null;
    }

    public String getPreloadResource() {
        AlvatixAPIV1DataModel asset = getAsset("preload_resource");
        return null != asset ? asset.getURL() : null;
    }

    /**
     * Parses the score text: "4.5" gives 4.5f, while a missing or unparsable text such as "n/a"
     * gives 0.0f.
     */
    public float getRating() {
        AlvatixAPIV1DataModel asset = getAsset("score");
        if (null != asset) {
            String text = asset.getText();
            if (null != text) {
                try {
                    return Float.parseFloat(text);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        return 0.0f;
    }

    public String getReturnPageUrl() {
        AlvatixAPIV1DataModel meta = getMeta("return_url");
        return (null == meta) ? null : meta.getText();
    }

    public String getTitle() {
        AlvatixAPIV1DataModel asset = getAsset("title");
        return null != asset ? asset.getText() : null;
    }

    public String getVastVideo() {
        AlvatixAPIV1DataModel asset = getAsset("adx_video");
        return null != asset ? asset.getStringField(FIELD_VAST) : null;
    }

    public String getVideoDesc() {
        AlvatixAPIV1DataModel asset = getAsset("video");
        return null != asset ? asset.getStringField("desc") : null;
    }

    public int getVideoHeight(int defValue) {
        if (mVideoHeight == 0) {
            mVideoHeight = getVideoSize("video", FIELD_HEIGHT, defValue);
        }

        return mVideoHeight;
    }

    /**
     * Returns defValue when the asset or field is missing or reading it throws; otherwise intValue
     * truncates, so 720.9 becomes 720.
     */
    public int getVideoSize(String assetName, String item, int defValue) {
        AlvatixAPIV1DataModel asset = getAsset(assetName);
        if (null != asset) {
            try {
                Double val = asset.getNumberField(item);
                if (null != val) {
                    return val.intValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return defValue;
    }

    public String getVideoTitle() {
        AlvatixAPIV1DataModel asset = getAsset("video");
        return null != asset ? asset.getStringField("title") : null;
    }

    public String getVideoUrl() {
        AlvatixAPIV1DataModel asset = getAsset("video");
        return null != asset ? asset.getURL() : null;
    }

    public int getVideoWidth(int defValue) {
        if (mVideoWidth == 0) {
            mVideoWidth = getVideoSize("video", FIELD_WIDTH, defValue);
        }

        return mVideoWidth;
    }

    /**
     * With a null appName and null data, a click opens getClickUrl unless an enabled guide
     * resource takes over.
     */
    public void handleClick(View view) {
        handleClick(view, null, null);
    }

    public void invokeOnAdRendered() {
        if (mListener != null) {
            mListener.onAdRendered(this);
        }
    }

    protected void invokeOnClick(View view) {
        if (mListener != null) {
            mListener.onAdClick(this, view);
        }
    }

    /**
     * Sets the impression flag without sending beacons, which stops startTracking from starting
     * another tracker.
     */
    protected void invokeOnImpression(View view) {
        mIsImpressionConfirmed = true;
        if (mListener != null) {
            mListener.onAdImpression(this, view);
        }
    }

    protected void invokeOnOpenOffer() {
        if (mListener != null) {
            mListener.onOpenOffer(this);
        }
    }

    /**
     * The drill flag and the two checks below default to true when the click_config asset or the
     * field is missing.
     */
    public boolean isDrillEnable() {
        AlvatixAPIV1DataModel asset = getAsset("click_config");
        boolean drill = true;
        if (asset != null) {
            drill = asset.getBooleanFiled(FIELD_DRILL, true);
        }
        return drill;
    }

    public boolean isOpenInside() {
        AlvatixAPIV1DataModel asset = getAsset("click_config");
        boolean openInside = true;
        if (asset != null) {
            openInside = asset.getBooleanFiled(FIELD_OPEN_INSIDE, true);
        }
        return openInside;
    }

    public boolean isStrictClick() {
        AlvatixAPIV1DataModel asset = getAsset("click_config");
        boolean strictClick = true;
        if (asset != null) {
            strictClick = asset.getBooleanFiled(FIELD_STRICT_CLICK, true);
        }

        return strictClick;
    }

    /**
     * Unlike stopTracking, keeps the tracker, the views and the listener; it only cancels the
     * tracker and detaches the click listeners.
     */
    public void prepareStartTracking() {
        if (mPubnativeAdTracker != null) {
            mPubnativeAdTracker.cancel();
        }
        if (mClickableView != null) {
            for (View view : mClickableView) {
                view.setOnClickListener(null);
            }
        }
    }

    /**
     * Empty URLs are ignored, and a linear contains check keeps the list free of duplicates.
     */
    protected void recordAsset(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (mUsedAssets == null) {
                mUsedAssets = new ArrayList<>();
            }
            if (!mUsedAssets.contains(url)) {
                mUsedAssets.add(url);
            }
        }
    }

    /**
     * Detaches the listeners from the bound views and returns a new listener that routes to
     * handleClick(View), for the caller to attach elsewhere.
     */
    public View.OnClickListener removeClickListener() {
        if (mClickableView != null) {
            for (View view : mClickableView) {
                view.setOnClickListener(null);
            }
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        };
    }

    /**
     * The ad view is also the only clickable view.
     */
    public void startTracking(View view, AdListener listener) {
        View[] clickableView = {view};
        startTracking(view, clickableView, listener);
    }

    public void stopTracking() {
        if (mPubnativeAdTracker != null) {
            mPubnativeAdTracker.release();
            mPubnativeAdTracker = null;
        }
        if (mClickableView != null) {
            for (View view : mClickableView) {
                view.setOnClickListener(null);
            }
        }
        // Views and the listener are dropped so the model holds no view after tracking ends.
        mClickableView = null;
        mAdView = null;
        mListener = null;
    }

    /**
     * Looks up the asset in mData and records its tracking URL whenever it is found.
     */
    protected AlvatixAPIV1DataModel getAsset(String name, Boolean record) {
        AlvatixAPIV1DataModel asset = null == mData ? null : mData.getAsset(name);
        if (null != asset) {
            recordAsset(asset.getTracking());
        }

        return asset;
    }

    /**
     * Order: listener first, then click beacons (once per instance), then either the guide or a
     * URL open. On the guide path the caller's map is changed in place.
     */
    public void handleClick(View view, String appName, Map<String, String> data) {
        invokeOnClick(view);
        confirmClickBeacons(mAppContext);
        // getResource reads mData directly.
        AppRes resource = getResource();
        if (null != resource && resource.isEnabled()) {
            // A new map is made only when the caller passed none.
            if (data == null) data = new HashMap<>();
            data.put(KEY_SHOW_PROGRESS_VIEW, String.valueOf(isShowProgressView));
            AdGuideManager adGuideManager = (AdGuideManager) ManagerRegistry.get("IAdGuideManager");
            adGuideManager.getGuide().show(resource, data, false);
        } else {
            // A tap on the ad itself passes no url: the ad's own click url opens.
            AdViewFactory2.openUrl(mAppContext, TextUtils.isEmpty(appName) ? getClickUrl() : appName, false);
        }
    }

    public void startTracking(View view, View[] clickableViews, AdListener listener) {
        mListener = listener;
        mAdView = view;
        // copied into a resizable list so that removing a null view does not throw
        List<View> clickViews = new ArrayList<>(Arrays.asList(clickableViews));
        // remove(null) removes one null at a time and returns true while one was found, so the
        // loop removes them all: {a, null, b} becomes {a, b}.
        while (clickViews.remove(null)) {
        }
        mClickableView = clickViews.toArray(new View[0]);

        // Rendering is reported before impression tracking starts, and the listener is already
        // set.
        invokeOnAdRendered();

        if (mAdView != null && !mIsImpressionConfirmed) {
            // An existing tracker is reused, for example one cancelled by prepareStartTracking.
            if (mPubnativeAdTracker == null) {
                mPubnativeAdTracker = new ImpressionTracker();
            }
            mPubnativeAdTracker.track(mAdView, this);
        }

        // Without a click URL no listener is attached, and the clickable views stay as they were.
        if (!TextUtils.isEmpty(getClickUrl())) {
            if (mClickableView != null && mClickableView.length != 0) {
                for (final View clickableView : mClickableView) {
                    clickableView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tag = TAG;
                            handleClick(v);
                        }
                    });
                }
            }
        }
    }

    public AlvatixAPIV1AdModel getData() {
        return mData;
    }

    public long getMcRequestTime() {
        return mMcRequestTime;
    }

    public void setMcRequestTime(final long mcRequestTime) {
        mMcRequestTime = mcRequestTime;
    }

    public void setShowProgressView(boolean showProgressView) {
        isShowProgressView = showProgressView;
    }

    public void setUseBackgroundClick(boolean useBackgroundClick) {
        this.mUseBackgroundClick = useBackgroundClick;
    }

    public void setUseClickLoader(boolean useClickLoader) {
        this.mUseClickLoader = useClickLoader;
    }

    @Override
    public String toString() {
        return "AlvatixAdModel{" +
                "mListener=" + mListener +
                ", mUseClickLoader=" + mUseClickLoader +
                ", mUseBackgroundClick=" + mUseBackgroundClick +
                ", mData=" + mData +
                ", mUsedAssets=" + mUsedAssets +
                ", mPubnativeAdTracker=" + mPubnativeAdTracker +
                ", mIsImpressionConfirmed=" + mIsImpressionConfirmed +
                ", mIsClickConfirmed=" + mIsClickConfirmed +
                ", mClickableView=" + Arrays.toString(mClickableView) +
                ", mAdView=" + mAdView +
                ", mMcRequestTime=" + mMcRequestTime +
                ", mAppContext=" + mAppContext +
                '}';
    }

    public AppRes getResource() {
        return mData.getResource();
    }

    /**
     * Confirms an impression without a view using the stored context; AdListener.onAdImpression is
     * not called.
     */
    public void recordImpression() {
        confirmImpressionBeacons(mAppContext);
    }

    /**
     * Callbacks reached through the invoke methods, each given this model.
     */
    public interface AdListener {
        void onAdClick(AlvatixAdModel alvatixAdModel, View view);

        void onAdImpression(AlvatixAdModel alvatixAdModel, View view);

        void onAdRendered(AlvatixAdModel alvatixAdModel);

        void onOpenOffer(AlvatixAdModel alvatixAdModel);
    }

}
