/*
 * Builds a "javascript:" URL that calls a function, optionally on a named object, with up to two
 * JSON-encoded string arguments, and loads it into a WebView on that view's thread. Typical use is
 * create, then setFunctionName if needed, then invoke, which fills the fields and calls execute.
 * toString renders the URL from whatever the fields hold at that moment.
 */
package app.core;

import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.dradaza.hybrid.bridge.ResultObject;

public class JsCallBuilder {
    private String json;
    private String data;
    private String objectName;
    private String functionName;

    private JsCallBuilder(String objectName) {
        this.objectName = objectName;
    }

    @Override
    public String toString() {
        StringBuilder paramBuilder = new StringBuilder("javascript:");
        if (!TextUtils.isEmpty(objectName)) {
            paramBuilder.append(objectName + ".");
        }
        if (TextUtils.isEmpty(functionName)) {
            // The default is written back into the field, so rendering has a side effect on later
            // calls.
            functionName = "invokeWeb";
        }
        paramBuilder.append(functionName + "(");
        // Data is emitted, as "" when null, whenever json is present, which keeps json in second
        // position; e.g. data null, json {"a":1} on SnappeaJS gives
        // javascript:SnappeaJS.invokeWeb("","{\"a\":1}").
        if (!TextUtils.isEmpty(data) || !TextUtils.isEmpty(json)) {
            paramBuilder.append(toJsString(data == null ? "" : data));
        }
        if (!TextUtils.isEmpty(json)) {
            paramBuilder.append("," + toJsString(json));
        }
        paramBuilder.append(")");
        return paramBuilder.toString();
    }

    private static String toJsString(String value) {
        return new Gson().toJson(value).replace("%", "\\u0025");
    }

    public void execute(final WebView webView) throws IllegalArgumentException {
        DebugLog.log(webView, "[>>] " + toString());
        // Logging uses the URL as it is now, but the runnable renders it again when it runs, so
        // field changes in between reach the loaded URL.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(JsCallBuilder.this.toString());
            }
        });
    }

    public void invoke(String data, ResultObject object, WebView webView) {
        if (TextUtils.isEmpty(this.objectName)) {
            this.objectName = "SnappeaJS";
        }
        this.data = data;
        // A null result leaves any earlier json in place, because the field is only ever
        // overwritten and never cleared.
        if (object != null) {
            this.json = new Gson().toJson(object);
        }
        execute(webView);
    }

    public static JsCallBuilder create(String objectName) {
        return new JsCallBuilder(objectName);
    }

    public JsCallBuilder setFunctionName(String functionName) {
        this.functionName = functionName;
        return this;
    }
}
