/*
 * Turns the "custom_assets" array of an ad's JSON into a future list of named asset values. Each
 * entry gets its own future. A "string" entry wraps a CustomAssetValue built from "string_value".
 * An "image" entry takes the ad loader's image future for "image_value" and a Transformer3 that
 * builds the value from the NativeImage. Any other entry yields null. The per-entry futures are
 * combined and passed with NullFilter.INSTANCE and the executor.
 */
package app.core;

import com.google.android.gms.internal.ads.u411;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CustomAssetsLoader {
    private final AdLoader adLoader;
    private final Executor executor;

    public final ListenableFuture load(JSONObject jsonObject, String str) {
        JSONArray optJSONArray = jsonObject.optJSONArray("custom_assets");
        // With no "custom_assets" key, the result is built from an empty list rather than from
        // per-entry futures.
        if (optJSONArray == null) {
            return u411.Á(Collections.emptyList());
        }
        List arrayList = new ArrayList();
        int length = optJSONArray.length();
        for (int i = 0; i < length; i++) {
            // optJSONObject returns null for an entry that is not an object, and loadCustomAsset
            // maps that to a null result.
            arrayList.add(loadCustomAsset(optJSONArray.optJSONObject(i)));
        }

        return u411.Å(u411.ª(arrayList), NullFilter.INSTANCE, executor);
    }

    private final ListenableFuture loadCustomAsset(JSONObject jSONObject) {
        if (jSONObject == null) {
            return u411.Á(null);
        }
        String optString = jSONObject.optString("name");
        if (optString == null) {
            return u411.Á(null);
        }
        String optString2 = jSONObject.optString("type");
        // Type matching is exact and case-sensitive; only "string" and "image" produce a value.
        if ("string".equals(optString2)) {
            return u411.Á(new CustomAssetValue(optString, jSONObject.optString("string_value")));
        } else if ("image".equals(optString2)) {
            return u411.Å(this.adLoader.loadImage(jSONObject, "image_value"), new Transformer3() {
                @Override
                public final Object apply(Object obj) {
                    return new CustomAssetValue(optString, (NativeImage) obj);
                }
            }, this.executor);
        } else {
            return u411.Á(null);
        }
    }

    public CustomAssetsLoader(Executor executor, AdLoader adLoader) {
        this.executor = executor;
        this.adLoader = adLoader;
    }
}
