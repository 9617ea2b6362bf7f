/*
 * Base for bridge handlers that page script calls through URIs. handleUrl splits a URI into host,
 * method name, request serial and parameter string. invokeMethod then resolves the name to a
 * public method of the concrete subclass that carries @HandlerMethod, wraps it in a cached
 * HybridMethodInvoker, and lets that invoker convert parameters and reply. mergeRequest runs
 * several such methods as one batch on a background thread and returns all their results together.
 */
package com.dradaza.hybrid.handler.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.dradaza.hybrid.InitProvider;
import com.dradaza.hybrid.bridge.CallBack;
import com.dradaza.hybrid.bridge.HandlerMethod;
import com.dradaza.hybrid.bridge.HandlerMethodError;
import com.dradaza.hybrid.bridge.Parameter;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.core.HybridMethodInvoker;
import app.core.ReflectedObject;

/**
 * Handler处理抽象类
 *
 */
public abstract class BaseHandler {
    private final static String TAG = "\u00a2";
    /**
     * Keyed by host + "/" + method name; only successful lookups are stored, so an unknown name is
     * searched for again on every call.
     */
    private final HashMap<String, HybridMethodInvoker> mHandlerMethodsCache = new LinkedHashMap<>();
    protected WebView mWebView;
    /**
     * Takes whatever InitProvider.appContext holds when the handler is constructed.
     */
    protected Context context = InitProvider.appContext;
    /**
     * Filled once from getClass().getMethods(), so it holds every public method of the concrete
     * class, including inherited ones such as mergeRequest.
     */
    private Method[] mHandlerMethods;

    private HybridMethodInvoker generateHandlerMethodInfo(String host, String methodName) throws HandlerMethodError {
        HybridMethodInvoker handlerMethodInfo = null;
        Method match = null;
        for (Method handlerMethod : mHandlerMethods) {
            if (handlerMethod.getName().equals(methodName)) {
                match = handlerMethod;
                break;
            }
        }
        if (match != null) {
            validateHandlerMethod(match);
            handlerMethodInfo = new HybridMethodInvoker(this, match, host, methodName);
        }
        if (handlerMethodInfo == null) {

            Log.e(TAG, methodName + " has no defined in native interface");
            throw new HandlerMethodError("non method matched");
        }
        return handlerMethodInfo;
    }

    /**
     * Gives each argument's runtime class and types a null entry as String; for {5, null} it
     * returns {Integer.class, String.class}, and a null array gives an empty one.
     */
    private static Class<?>[] generateTypeArray(Object[] argTypes) {
        int length = argTypes == null ? 0 : argTypes.length;
        Class<?>[] typeArray = new Class[length];
        if (length > 0) {
            for (int idx = 0; idx < length; ++idx) {
                Object argType = argTypes[idx];
                typeArray[idx] = argType == null ? String.class : argType.getClass();
            }
        }
        return typeArray;
    }

    private void initHandlerMethods() {
        if (mHandlerMethods == null) {
            mHandlerMethods = this.getClass().getMethods();
        }
    }

    /**
     * Errors from the lookup or the call are printed and swallowed, so the page gets no reply from
     * this path when a method is missing, unannotated or fails.
     */
    private void invokeMethod(String host, final String methodName, String params, String reqSn) {
        HybridMethodInvoker handlerMethodInfo = null;
        String cacheKey = host + "/" + methodName;
        handlerMethodInfo = mHandlerMethodsCache.get(cacheKey);
        if (handlerMethodInfo == null) {
            initHandlerMethods();

            try {
                handlerMethodInfo = generateHandlerMethodInfo(host, methodName);
                mHandlerMethodsCache.put(cacheKey, handlerMethodInfo);
            } catch (HandlerMethodError e) {
                e.printStackTrace();
            }
        }

        if (handlerMethodInfo != null) {
            try {
                handlerMethodInfo.invoke2(params, reqSn);
            } catch (HandlerMethodError handlerMethodError) {
                handlerMethodError.printStackTrace();
            }
        }
    }

    private void validateHandlerMethod(Method m) throws HandlerMethodError {
        HandlerMethod methodAnnotation = m.getAnnotation(HandlerMethod.class);
        if (methodAnnotation == null) {
            throw new HandlerMethodError(m.getName() + "can't be invoke by Javascript! @HandlerMethod annotation couldn't be found!");
        }
    }

    /**
     * Skips a null object, an empty key or an empty value, so an empty string is never added.
     */
    protected void addMethodParam(JsonObject jsonObject, String key, String value) {
        if (jsonObject != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            jsonObject.addProperty(key, value);
        }
    }

    protected void addMethodParam(JsonObject jsonObject, String key, boolean value) {
        if (jsonObject != null && !TextUtils.isEmpty(key)) {
            jsonObject.addProperty(key, value);
        }
    }

    protected void addMethodParam(JsonObject jsonObject, String key, Number value) {
        if (jsonObject != null && !TextUtils.isEmpty(key) && value != null) {
            jsonObject.addProperty(key, value);
        }
    }

    protected void addMethodParam(JsonObject jsonObject, String key, char value) {
        if (jsonObject != null && !TextUtils.isEmpty(key)) {
            jsonObject.addProperty(key, value);
        }
    }

    /**
     * Expects at least one path segment, which is the method name. For a URI with host h, path
     * /getVersion and query req_sn=7, this calls invokeMethod("h", "getVersion", null, "7"),
     * because a missing "value" parameter comes back as null.
     */
    public final void handleUrl(Uri uri) {
        String host = uri.getHost();
        String methodName = uri.getPathSegments().get(0);

        String reqSnKey = "req_sn";
        String reqSn = uri.getQueryParameter(reqSnKey);
        String paramsKey = "value";
        String params = uri.getQueryParameter(paramsKey);
        invokeMethod(host, methodName, params, reqSn);
    }

    /**
     * UrlHandlerPool calls this each time the handler is put into the pool; it does nothing by
     * default.
     */
    public void onStart() {
    }

    /**
     * UrlHandlerPool calls this when the handler is removed or the pool is cleared.
     */
    public void onDestroy() {
    }

    /**
     * UrlHandlerPool stores handlers under this key but looks them up by URI host, so unless a
     * subclass overrides it, the host must equal the fully qualified class name, e.g.
     * com.dradaza.hybrid.handler.AppInfoHandler.
     */
    public String getHandlerKey() {
        return this.getClass().getName();
    }

    protected String getQueryParam(Uri uri, String key) {
        // Returns "" when the URI is null or the key is empty; an absent parameter still gives
        // null.
        return uri != null && !TextUtils.isEmpty(key) ? uri.getQueryParameter(key) : "";
    }

    public void setWebView(WebView wv) {
        mWebView = wv;
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * One batch entry as Gson reads it: a method name, an optional single string parameter, and a
     * request serial that keys its result. Gson sets the fields by reflection.
     */
    private static class RequestItem {
        // @SerializedName 即 Gson 反序列化时的 JSON 键名
        @SerializedName("¢")
        private String methodName = null;
        @SerializedName("£")
        private String param = null;
        @SerializedName("¤")
        private String requestSn = null;

        public String getRequestSn() {
            return requestSn;
        }


        public String getMethodName() {
            return methodName;
        }


        public String getParam() {
            return param;
        }

    }

    /**
     * 合并请求
     *
     * @param requestInfo 请求信息
     * @param callback    回调通道
     */
    @HandlerMethod
    @SuppressLint("StaticFieldLeak")
    public void mergeRequest(@Parameter("requestInfo") final JsonArray requestInfo, @CallBack final HybridMethodInvoker.CallbackSender callback) {
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Type requestsType = new TypeToken<List<RequestItem>>() {
                }.getType();
                List<RequestItem> requests = new Gson().fromJson(requestInfo, requestsType);
                // A JSON null array leaves requests null, and the callback then gets null instead
                // of a map.
                if (requests != null) {
                    HashMap<String, Object> requestResults = new HashMap<String, Object>();
                    ReflectedObject methodInvoker = new ReflectedObject(BaseHandler.this);
                    for (RequestItem i : requests) {
                        // Skipped so that a batch cannot start another batch.
                        if ("mergeRequest".equals(i.getMethodName())) {
                            continue;
                        }
                        try {
                            String methodParam = i.getParam();
                            Class<?>[] types;
                            Object[] params;
                            // No parameter means a zero-argument lookup, otherwise one String
                            // argument, so only methods with one of those two signatures can be
                            // reached from a batch.
                            if (methodParam == null) {
                                types = new Class<?>[0];
                                params = new Object[0];
                            } else {
                                types = new Class<?>[]{String.class};
                                params = new Object[]{methodParam};
                            }
                            Method m = methodInvoker.getMethod(i.getMethodName(), types);
                            // Void methods and methods without @HandlerMethod are left out of the
                            // results; matching methods are called directly on this pool thread
                            // rather than through HybridMethodInvoker.
                            if (!void.class.equals(m.getReturnType()) && m.getAnnotation(HandlerMethod.class) != null) {

                                Object result = m.invoke(BaseHandler.this, params);
                                // Results are stored as strings, with null stored as "", and a
                                // repeated request serial overwrites the earlier result;
                                // getVersionCode returning 3 under serial "a" gives {"a": "3"}.
                                requestResults.put(i.getRequestSn(), result == null ? "" : result.toString());
                            }
                        } catch (Exception e) {
                            // A failed lookup or call drops only that item; the rest of the batch
                            // still runs.
                            e.printStackTrace();
                        }
                    }
                    // Sent once, with every collected result, from the background thread.
                    callback.send(requestResults);
                } else {
                    callback.send(null);
                }
                return null;
            }
        };
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
