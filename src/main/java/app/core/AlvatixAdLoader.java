/*
 * Fetches an ad's assets over HTTP and turns the response into the model given at construction,
 * reporting success or failure to an optional listener. load requests the URL stored in the
 * model's provider, and the response goes to the subclass's parseResponse. A null parse result or
 * a request failure both end in onFailed. The static helpers append typed asset and beacon entries
 * to a model, for subclasses to use while parsing.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.music.ads.selfbuild.request.AlvatixAPIV1AdModel;
import com.music.ads.selfbuild.request.AlvatixAPIV1DataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AlvatixAdLoader {
    protected Context context;
    protected LoaderListener listener;
    protected AlvatixAPIV1AdModel model;
    /**
     * One callback serves every load call; onStart does nothing, and only success or failure
     * reaches the listener.
     */
    private HttpRequest.Callback requestCallback = new HttpRequest.Callback() {
        @Override
        public void onStart(HttpRequest httpRequest) {
        }

        @Override
        public void onFail(HttpRequest httpRequest, Exception exc) {
            AlvatixAdLoader.this.notifyFailed();
        }

        @Override
        public void onSuccess(HttpRequest httpRequest, String response) {
            AlvatixAdLoader.this.onAssetsResponse(response);
        }
    };

    public interface LoaderListener {
        void onLoaded(AlvatixAPIV1AdModel alvatixAPIV1AdModel);

        void onFailed();
    }

    /**
     * Both URLs go into the data map of a single adChoices asset.
     */
    protected static void addAdChoices(AlvatixAPIV1AdModel alvatixAPIV1AdModel, String imageUrl, String clickUrl) {
        HashMap hashMap = new HashMap();
        hashMap.put("imageUrl", imageUrl);
        hashMap.put("clickUrl", clickUrl);
        addAssetData(alvatixAPIV1AdModel, "adChoices", hashMap);
    }

    /**
     * Each call adds a new asset entry, so two calls with the same type produce two entries rather
     * than replacing one.
     */
    protected static void addAssetField(AlvatixAPIV1AdModel alvatixAPIV1AdModel, String assetType, String key, Object value) {
        HashMap hashMap = new HashMap();
        hashMap.put(key, value);
        addAssetData(alvatixAPIV1AdModel, assetType, hashMap);
    }

    protected static void addImpressionBeacons(AlvatixAPIV1AdModel alvatixAPIV1AdModel, List<String> urls) {
        // The beacon list is created on first use, and each URL becomes its own impression entry;
        // for example, two URLs add two entries.
        if (alvatixAPIV1AdModel.beacons == null) {
            alvatixAPIV1AdModel.beacons = new ArrayList<>();
        }
        for (String url : urls) {
            AlvatixAPIV1DataModel alvatixAPIV1DataModel = new AlvatixAPIV1DataModel();
            alvatixAPIV1DataModel.type = "impression";
            HashMap hashMap = new HashMap();
            hashMap.put("url", url);
            alvatixAPIV1DataModel.data = hashMap;
            alvatixAPIV1AdModel.beacons.add(alvatixAPIV1DataModel);
        }
    }

    protected abstract AlvatixAPIV1AdModel parseResponse(AlvatixAPIV1AdModel alvatixAPIV1AdModel, String response);

    private void onAssetsResponse(String response) {
        // Parsing receives the loader's own model instance, so a subclass can fill it in place and
        // return it.
        AlvatixAPIV1AdModel parseResponse = parseResponse(this.model, response);
        if (parseResponse == null) {
            notifyFailed();
        } else {
            notifyLoaded(parseResponse);
        }
    }

    private void notifyFailed() {
        LoaderListener loaderListener = this.listener;
        if (loaderListener != null) {
            loaderListener.onFailed();
        }
    }

    private void notifyLoaded(AlvatixAPIV1AdModel alvatixAPIV1AdModel) {
        LoaderListener loaderListener = this.listener;
        if (loaderListener != null) {
            loaderListener.onLoaded(alvatixAPIV1AdModel);
        }
    }

    public AlvatixAdLoader(@NonNull Context context, @NonNull AlvatixAPIV1AdModel alvatixAPIV1AdModel, @Nullable LoaderListener loaderListener) {
        // Only the application context is kept, so the loader does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.model = alvatixAPIV1AdModel;
        this.listener = loaderListener;
    }

    public void load() {
        // Each call starts a separate request with the same callback, and each request reports to
        // the listener on its own.
        new HttpRequest(this.context).startWithDefaults(this.context, getAssetsUrl(), this.requestCallback);
    }

    protected static void addAssetData(AlvatixAPIV1AdModel alvatixAPIV1AdModel, String assetType, Map map) {
        if (alvatixAPIV1AdModel.assets == null) {
            alvatixAPIV1AdModel.assets = new ArrayList<>();
        }
        AlvatixAPIV1DataModel alvatixAPIV1DataModel = new AlvatixAPIV1DataModel();
        alvatixAPIV1DataModel.type = assetType;
        alvatixAPIV1DataModel.data = map;
        alvatixAPIV1AdModel.assets.add(alvatixAPIV1DataModel);
    }

    protected static void addCtaText(AlvatixAPIV1AdModel alvatixAPIV1AdModel, String text) {
        addAssetField(alvatixAPIV1AdModel, "cta", "text", text);
    }

    protected static void addDescription(AlvatixAPIV1AdModel alvatixAPIV1AdModel, String text) {
        addAssetField(alvatixAPIV1AdModel, "description", "text", text);
    }

    protected static void addIconUrl(AlvatixAPIV1AdModel alvatixAPIV1AdModel, String url) {
        addAssetField(alvatixAPIV1AdModel, "icon", "url", url);
    }

    protected static void addBannerUrl(AlvatixAPIV1AdModel alvatixAPIV1AdModel, String url) {
        addAssetField(alvatixAPIV1AdModel, "banner", "url", url);
    }

    protected static void addTitle(AlvatixAPIV1AdModel alvatixAPIV1AdModel, String text) {
        addAssetField(alvatixAPIV1AdModel, "title", "text", text);
    }

    protected String getAssetsUrl() {
        // The URL is read from the model's provider under the assetsurl key; subclasses can
        // override this method to supply another.
        return this.model.provider.getStringField("assetsurl");
    }
}
