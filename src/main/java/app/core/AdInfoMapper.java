/*
 * Maps one AdResponse to an AdInfo built on the stored Context. It copies the response id, the
 * string form of the response data, a field of the stored zzcgv and the config value. All three
 * inputs come from the constructor and never change.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcgv;

public final class AdInfoMapper implements Transformer3 {
    public final Context context;
    public final zzcgv requestInfo;
    public final AdConfig2 config;

    @Override
    public final Object apply(Object ad) {
        Context context = this.context;
        zzcgv zzcgv = this.requestInfo;
        AdConfig2 config = this.config;

        // Any argument that is not an AdResponse fails here with ClassCastException.
        AdResponse adResponse = (AdResponse) ad;
        AdInfo adInfo = new AdInfo(context);
        adInfo.setResponseId(adResponse.responseId);
        adInfo.setResponseData(adResponse.responseData.toString());
        adInfo.setRequestInfo(zzcgv.É);
        adInfo.setConfigValue(config.value);
        return adInfo;
    }

    public AdInfoMapper(Context context, zzcgv requestInfo, AdConfig2 config) {
        this.context = context;
        this.requestInfo = requestInfo;
        this.config = config;
    }
}
