/*
 * Contract for a native ad's assets: its type, its image, text and media maps, its views and root
 * layout, its video controller and JSON data, plus setting asset views by name. Implementers also
 * handle clicks and touches.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

import org.json.JSONObject;

public interface NativeAdAssets extends View.OnClickListener, View.OnTouchListener {


    String getAdType();

    Map getImages();

    Map getTexts();

    Map getMediaAssets();

    View getAdView();

    View getAssetView(String str);

    JSONObject getJsonInfo();

    FrameLayout getRootView();

    VideoController getVideoController();

    ObjectWrapper getWrappedObject();

    JSONObject getJsonResponse();

    void setAssetView(String str, View view, boolean z);


}
