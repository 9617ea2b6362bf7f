/*
 * Turns a JSON ad response into the shared ad model. Gson parses the text, and a validity check
 * rejects responses that lack required creative fields. The creative's image, link, title,
 * description, trackers, optional choices icon, logo and call-to-action are then copied into the
 * model through the loader's add methods. parseResponse overrides the loader's hook and returns
 * null for an unusable response.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.music.ads.selfbuild.provider.criteo.CriteoAdChoicesModel;
import com.music.ads.selfbuild.provider.criteo.CriteoAdModel;
import com.music.ads.selfbuild.provider.criteo.CriteoCreativeModel;
import com.music.ads.selfbuild.request.AlvatixAPIV1AdModel;

import java.util.ArrayList;
import java.util.List;

public class CriteoNativeAdParser extends AlvatixAdLoader {

    public CriteoNativeAdParser(@NonNull Context context, @NonNull AlvatixAPIV1AdModel model,
                                @Nullable LoaderListener listener) {
        super(context,model, listener);
    }

    @Override
    protected AlvatixAPIV1AdModel parseResponse(AlvatixAPIV1AdModel model, String adJson) {
        CriteoAdModel criteoAdModel = null;
        try {
            // Any parse failure, including malformed JSON, leaves the model null, so the check
            // below rejects it instead of throwing.
            criteoAdModel = new Gson().fromJson(adJson, CriteoAdModel.class);
        } catch (Throwable ignore) {
        }

        // Past this check, every required creative field used below is non-null and non-empty, so
        // only the optional trackers and choices block need their own checks.
        if (!isValidCriteoAd(criteoAdModel)) {
            return null;
        }

        //把json里的信息重写装载进对象
        addBannerUrl(model, criteoAdModel.creative.image_url);
        CriteoCreativeModel creative = criteoAdModel.creative;
        model.link = creative.click_url;
        addTitle(model, creative.title);
        addDescription(model, criteoAdModel.creative.description);

        // Beacons are the tracker list followed by the view-notice tracker when present. Two
        // trackers plus a notice tracker give three beacons, and neither gives an empty list.
        List<String> beacons = new ArrayList<>();
        if (criteoAdModel.creative.imp_trackers != null) {
            beacons.addAll(criteoAdModel.creative.imp_trackers);
        }
        if (!TextUtils.isEmpty(criteoAdModel.creative.view_notice_tracker)) {
            beacons.add(criteoAdModel.creative.view_notice_tracker);
        }
        addImpressionBeacons(model,beacons);
        // The choices icon is optional and is added only when its block exists.
        CriteoAdChoicesModel adChoicesModel = criteoAdModel.creative.adchoices;
        if (adChoicesModel != null) {
            addAdChoices(model,adChoicesModel.image_url, adChoicesModel.click_url);
        }
        addIconUrl(model,criteoAdModel.creative.logo_url);
        addCtaText(model,criteoAdModel.creative.cta);
        return model;
    }
    /**
     * A response counts as valid only with a creative that has a non-empty click URL, image URL,
     * title, description, logo URL and call-to-action text.
     */
    private boolean isValidCriteoAd(CriteoAdModel criteoAdModel) {
        return criteoAdModel != null && criteoAdModel.creative != null
                && !TextUtils.isEmpty(criteoAdModel.creative.click_url)
                && !TextUtils.isEmpty(criteoAdModel.creative.image_url)
                && !TextUtils.isEmpty(criteoAdModel.creative.title)
                && !TextUtils.isEmpty(criteoAdModel.creative.description)
                && !TextUtils.isEmpty(criteoAdModel.creative.logo_url)
                && !TextUtils.isEmpty(criteoAdModel.creative.cta);
    }
}
