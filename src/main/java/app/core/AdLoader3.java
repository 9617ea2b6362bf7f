/*
 * Loads one ad for a placement from the ad server and reports it to an AdLoadCallback4. load posts
 * runRequest to the IO dispatcher, and doRealtimeRequest builds the query, executes it
 * synchronously and parses the JSON with Gson. The parsed ads go to AdBatchLoader, whose
 * completion runs handleResponse and then the listener. The listener passes the first ad to
 * invokeLoaded, which may preload a resource first, and writes every returned ad to the cache
 * database. Errors and empty results end in notifyFailure, and the callback field is set to null
 * once a result is delivered.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.music.ads.selfbuild.request.AlvatixAPIV1AdModel;
import com.music.ads.selfbuild.request.AlvatixAPIV1ResponseModel;
import com.music.ads.selfbuild.request.AlvatixAdModel;
import com.music.player.ads.base.AdThreadHelper;
import com.music.player.ads.base.preload.AdResourceService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

class AdLoader3 {
    private static String TAG = "AdLoader";
    private final Context context;
    private final String placement;
    private final Map<String, Object> paramMap;
    private final String adPos;
    private final OkHttpClient httpClient;
    private final AdRequestParams requestParams;
    private final AlvatixRequest.Callback listener = new AlvatixRequest.Callback() {
        @Override
        public void onSuccess(AlvatixRequest request, List<AlvatixAdModel> ads) {
            // Only the first ad goes to the callback, but all ads are cached. A null or empty list
            // falls through to a no fill failure.
            if (ads != null && ads.size() > 0) {
                invokeLoaded(ads.get(0));
                AdLogger.log(getTag(), "onAlvatixRequestSuccess..." + ads.get(0));
                // Records are built on AdManager's executor, off the request thread. With ttl 3600
                // at time T, expireTime is T + 3,600,000 ms, while nextUpdateDelay is added
                // unconverted, as milliseconds.
                AdManager.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<AdRecord2> list = new ArrayList<>();
                        long time = System.currentTimeMillis();
                        for (AlvatixAdModel ad : ads) {
                            AlvatixAPIV1AdModel payload = ad.getData();
                            AdRecord2 record = new AdRecord2();
                            record.setPlacement(placement);
                            record.setPackageName(ad.getPackageName());
                            record.setExpireTime(time + TimeUnit.SECONDS.toMillis(payload.ttl));
                            record.setUpdateTimeout(payload.updateRequestTimeout);
                            record.setNextUpdateTime(time + payload.nextUpdateDelay);
                            record.setExtras(new JSONObject(AdJsonUtil.toJson(ad.getDataMap())));
                            record.setData(payload);
                            list.add(record);
                        }
                        AdManager.getCacheDatabase().replaceAds(placement, list);
                    }
                });
                return;
            }
            AdLogger.log(getTag(), "onAlvatixRequestSuccess...no fill");
            notifyFailure(new Exception("no fill"));
        }

        @Override
        public void onFailure(AlvatixRequest request, Exception e) {
            notifyFailure(e);
        }
    };
    private MediaUrlLoader preloader;
    /**
     * Read and cleared from the IO request thread and from preload results, and set to null after
     * a result is delivered.
     */
    private volatile AdLoadCallback4 callback;
    private AdRecord2 cachedRecord;

    /**
     * adPos is removed from the extras here, so doRealtimeRequest does not send it as a query
     * parameter. A null params becomes an empty AdRequestParams.
     */
    AdLoader3(String placement, @Nullable AdRequestParams params, @Nullable AdLoadCallback4 callback) {
        this.context = AdManager.getAppContext();
        this.placement = placement;
        this.requestParams = params == null ? new AdRequestParams() : params;
        this.callback = callback;
        this.httpClient = ((AppComponent) ComponentProvider2.getComponent(context)).getHttpClient();
        this.adPos = (String) requestParams.getExtras().remove("ad_pos");
        this.paramMap = requestParams.getParams();
        this.preloader = AdResourceService.getInstance(context);
    }

    private void doRealtimeRequest() {
        AdLogger.log(TAG, "doRealtimeRequest...");
        HttpUrl.Builder builder = HttpUrl.get(AdManager.getStaticAdUrl()).newBuilder();
        for (Map.Entry<String, String> entry : requestParams.getExtras().entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        builder.addQueryParameter("placement", placement);
        // Asks for exactly one ad starting at offset 0.
        builder.addQueryParameter("offset", String.valueOf(0));
        builder.addQueryParameter("count", String.valueOf(1));
        builder.addQueryParameter("directDownload", "false");
        builder.addQueryParameter("recentIAds", AdJsonUtil.getRecentIAds(context));

        Request build = AdRequestFactory.INSTANCE.buildRequest(context, builder);
        Response response = null;
        try {
            // This call blocks, so it must stay off the main thread; load posts the whole request
            // to the IO dispatcher.
            response = FirebasePerfOkHttpClient.execute(httpClient.newCall(build));
            AlvatixAPIV1ResponseModel model = GsonProvider.getGson().fromJson(response.body().string(),
                    AlvatixAPIV1ResponseModel.class);
            // A null parse result or a status other than "ok" throws into the catch below and
            // becomes a failure.
            if (model == null) {
                throw new Exception("Error: Response JSON error");
            }
            if (!"ok".equals(model.status)) {
                throw new Exception("Error: Server error: " + model.error_message);
            }
            new AdBatchLoader(context, model.ads, list -> handleResponse(model, list)).loadAll();
        } catch (Throwable e) {
            Throwable cause = e;
            Exception e2 = new Exception("Request dt error:" + cause.getMessage(), cause);
            listener.onFailure(null, e2);
        } finally {
            okhttp3.internal.Util.closeQuietly(response);
        }
    }

    /**
     * When a cached record exists, its original ad is delivered instead of the error. Otherwise
     * the error is reported and the callback cleared.
     */
    private void notifyFailure(Exception e) {
        if (cachedRecord != null) {
            invokeLoaded(AlvatixAdModel.create(cachedRecord.getOriginalAd()));
        } else if (callback != null) {
            callback.onAdLoadFailed(placement, e);
            callback = null;
        }
    }

    /**
     * With a non-empty preload resource, delivery waits for the preloader, which is given 60
     * seconds and 3 days in milliseconds. The current callback is captured for that later call.
     * Without a preload resource, the ad is delivered at once.
     */
    private void invokeLoaded(AlvatixAdModel ad) {
        if (callback != null) {
            String res = ad.getPreloadResource();
            AdLogger.log("AdResourceService", "invokeLoaded preload preloadResource = " + res);
            if (!TextUtils.isEmpty(res)) {
                AdLoadCallback4 callback1 = callback;
                preloader.preload(res, TimeUnit.SECONDS.toMillis(60L), TimeUnit.DAYS.toMillis(3L),
                        isPreLoadSuc -> onPreloadResult(callback1, ad, isPreLoadSuc));
            } else {
                callback.onAdLoaded(placement, ad, false);
                callback = null;
            }
        }
    }

    /**
     * On success the ad is delivered. On failure, a cached record's ad is delivered first when one
     * exists, and then the failure is reported. The field is cleared in every case.
     */
    private void onPreloadResult(AdLoadCallback4 callback, AlvatixAdModel ad, boolean success) {
        if (callback != null) {
            if (success) {
                callback.onAdLoaded(placement, ad, false);
            } else {
                if (cachedRecord != null) {
                    AlvatixAdModel cachedAd = AlvatixAdModel.create(cachedRecord.getOriginalAd());
                    callback.onAdLoaded(placement, cachedAd, false);
                }
                callback.onAdLoadFailed(placement, new Exception(ad.getPreloadResource() + " cache fail"));
            }
        }
        this.callback = null;
    }

    /**
     * Rebuilds models from model.ads and ignores the batch loader's list. ads stays null when
     * model.ads is null or empty, and the listener treats that as no fill.
     */
    private void handleResponse(AlvatixAPIV1ResponseModel model, List list) {
        List<AlvatixAdModel> ads = null;
        if (model.ads != null) {
            for (AlvatixAPIV1AdModel payload : model.ads) {
                if (ads == null) {
                    ads = new ArrayList<>();
                }
                ads.add(AlvatixAdModel.create(payload));
            }
        }
        listener.onSuccess(null, ads);
    }

    private void runRequest() {
        doRealtimeRequest();
    }

    static String getTag() {
        return TAG;
    }

    void load() {
        AdThreadHelper.post(kotlinx.coroutines.Dispatchers.getIO(), this::runRequest);
    }
}
