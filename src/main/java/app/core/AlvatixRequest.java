package app.core;

import com.music.ads.selfbuild.request.AlvatixAdModel;

import java.util.List;

/**
 * A request to the self-built ad server. Its result reaches a {@link Callback}; the request handed
 * back may be null when the result did not come from a kept request object.
 */
public interface AlvatixRequest {

    interface Callback {
        /** ads is null or empty when the server had no fill. */
        void onSuccess(AlvatixRequest request, List<AlvatixAdModel> ads);

        void onFailure(AlvatixRequest request, Exception e);
    }
}
