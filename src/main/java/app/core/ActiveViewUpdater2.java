package app.core;

import java.util.UUID;

import org.json.JSONObject;

public final class ActiveViewUpdater2 implements BundleMapper {
    private final FutureResult future;
    private final String updateEventName;
    private final RequestAdapter requestAdapter;
    private final ResponseAdapter responseAdapter;

    /**
     * Once the future resolves, sends an update tagged with a fresh id and returns the callback
     * given to that id's handler.
     */
    public final FutureResult update(Object input) {
        return com.google.android.gms.internal.ads.u411.Æ(this.future, (session) -> {
            Session2 sessionObj = (Session2) session;
    
            // Initialize AdCallback and generate a unique ID
            AdCallback adCallback = new AdCallback();
            AppRuntime.ensureReady();
            String uuid = UUID.randomUUID().toString();
    
            UpdateResultHandler updateHandler = new UpdateResultHandler(this, adCallback);
            // The handler is registered before the send, so a reply carrying this id can already
            // find it.
            JsCallbacks.PENDING.put(uuid, updateHandler);
    
            // Wrap the ID in a JSON object
            JSONObject idWrapper = new JSONObject();
            idWrapper.put("id", uuid);
    
            // Nest the original input JSON into "args" field
            JSONObject arguments = (JSONObject) input;
            idWrapper.put("args", arguments);
    
            // Send the wrapped JSON through the session
            sessionObj.sendJsonObject(this.updateEventName, idWrapper);
    
            return adCallback;
        }, SharedExecutors.ASYNC);
    }
    

    ActiveViewUpdater2(FutureResult future, String updateEventName, RequestAdapter requestAdapter, ResponseAdapter responseAdapter) {
        this.future = future;
        // The event name is fixed; the passed name is not used.
        this.updateEventName = "google.afma.activeView.handleUpdate";
        this.requestAdapter = requestAdapter;
        this.responseAdapter = responseAdapter;
    }

    @Override
    public final FutureResult apply(Object input) throws Exception {
        return this.update(input);
    }
}
