/*
 * Loads a batch of ad models and reports them together once each one has resolved. Models with no
 * provider go straight into the loaded list, models whose provider type is "criteo" go to a
 * CriteoNativeAdParser that answers through the shared loadCallback, and every other model, null
 * included, counts as failed. loadAll and those callbacks share the loaded list and the failure
 * counter, and a one-shot flag makes the LoadCallback fire a single time.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.music.ads.selfbuild.request.AlvatixAPIV1AdModel;
import com.music.ads.selfbuild.request.AlvatixAPIV1DataModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AdBatchLoader {
    private final Context context;
    private final List<AlvatixAPIV1AdModel> models;
    private final List<AlvatixAPIV1AdModel> loaded;
    private final AtomicInteger failedCount;
    /**
     * Flips to true on the first report, so later callbacks cannot report again.
     */
    private final AtomicBoolean completeReported = new AtomicBoolean();
    private final LoadCallback listener;

    private final AlvatixAdLoader.LoaderListener loadCallback = new AlvatixAdLoader.LoaderListener() {
        @Override
        public void onLoaded(AlvatixAPIV1AdModel adModel) {
            loaded.add(adModel);
            checkComplete();
        }

        @Override
        public void onFailed() {
            failedCount.addAndGet(1);
            checkComplete();
        }
    };

    // Reports the loaded models once every model has either loaded or failed.
    private void checkComplete() {
        // For example, take three models: one has no provider, one has an unknown provider and one
        // is still loading. loadAll ends with 1 + 1 = 2 < 3 and reports nothing; the later
        // onLoaded makes the sum 3 and reports the two loaded models. An empty input reports an
        // empty list at once.
        if (loaded.size() + failedCount.get() >= models.size() && completeReported.compareAndSet(false, true)) {
            // The listener gets the loaded list itself, in arrival order rather than input order.
            if (listener != null) listener.onComplete(loaded);
        }
    }

    public AdBatchLoader(Context context, List<AlvatixAPIV1AdModel> models, LoadCallback listener) {
        this.context = context;
        this.models = models;
        this.listener = listener;
        this.loaded = new CopyOnWriteArrayList<>();
        this.failedCount = new AtomicInteger();
    }

    public void loadAll() {
        for (AlvatixAPIV1AdModel model : models) {
            // Models without a provider are taken as they are.
            if (model == null || model.provider != null) {
                AlvatixAdLoader loader = createLoader(model);
                if (loader == null) {
                    failedCount.addAndGet(1);
                } else {
                    loader.load();
                }
            } else {
                loaded.add(model);
            }
        }
        checkComplete();
    }

    @Nullable
    private AlvatixAdLoader createLoader(AlvatixAPIV1AdModel model) {
        CriteoNativeAdParser loader = null;
        if (model != null) {
            AlvatixAPIV1DataModel provider = model.provider;
            if (provider != null && TextUtils.equals(provider.type, "criteo")) {
                loader = new CriteoNativeAdParser(context, model, loadCallback);
            }
        }
        return loader;
    }

    public interface LoadCallback {
        void onComplete(List<AlvatixAPIV1AdModel> models);
    }
}
