/*
 * Sends calls from Java to a JavaScript interface. call returns an AdCallback future at once and
 * fetches the engine task, then attaches success and error callbacks. invokeJavascript registers a
 * ResultCallback under a random id in CallbackRegistry, then sends a JSON message with the id and
 * serialized args under interfaceName. Any failure there fails the future with the exception, logs
 * it and releases the task.
 */
package app.core;

import androidx.annotation.Nullable;

import java.util.UUID;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONObject;

@ParametersAreNonnullByDefault
public final class WebViewBridgeCall implements JavascriptBridge {

  private final JsEngineProvider engineProvider;
  private final String interfaceName;
  private final ArgsSerializer serializer;
  private final CallbackHandler handler;

  WebViewBridgeCall(JsEngineProvider engineProvider, String interfaceName, ArgsSerializer serializer, CallbackHandler handler) {
    this.engineProvider = engineProvider;
    this.interfaceName = interfaceName;
    this.serializer = serializer;
    this.handler = handler;
  }

  @Override
  public final FutureResult call(Object obj) {
    // This future is returned before any JavaScript runs; the callbacks complete it later.
    AdCallback adInteraction = new AdCallback();
    Task3 webViewWrapper = engineProvider.getEngine(null);
    webViewWrapper.then(new ActionBinding(this, webViewWrapper, obj, adInteraction), new ErrorCallback(this, adInteraction, webViewWrapper));
    return adInteraction;
  }

  static CallbackHandler getHandler(WebViewBridgeCall bridgeCall) {
    return bridgeCall.handler;
  }

  /**
   * Delegates to call.
   */
  @Override
  public final FutureResult zza(@Nullable Object obj) throws Exception {
    return call(obj);
  }

static void invokeJavascript(WebViewBridgeCall bridgeCall, Task3 task, EventBus3 bridge, Object obj, AdCallback adInteraction) {
    try {
        AppRuntime.checkState();
        // A random UUID gives each call its own key, so the registry can match the reply to this
        // call's ResultCallback.
        String callId = UUID.randomUUID().toString();
        // The callback is registered before the message is sent, so a reply cannot arrive before
        // its handler exists.
        CallbackRegistry.INSTANCE.register(callId, new ResultCallback(bridgeCall, task, adInteraction));
        JSONObject message = new JSONObject();
        message.put("id", callId);
        message.put("args", bridgeCall.serializer.serialize(obj));
        bridge.sendMessage(bridgeCall.interfaceName, message);
    } catch (Exception e) {
        try {
            adInteraction.setException(e);
            AdLog.logErrorWithException("Unable to invokeJavascript", e);
        } finally {
            task.release();
        }
    }
}

}
