/*
 * Binds a JSON call from a web page to one reflected handler method and sends its result back
 * through a JavaScript call on the handler's WebView. invoke2 first runs parseParameters, which
 * fills the params array from the JSON according to each parameter's Parameter annotation. When
 * the last parameter is marked CallBack or EventListener, it puts a CallbackSender or EventSender
 * in that slot instead. The method is then invoked on the handler, and a non-void result goes back
 * through sendResult under key and the callback id. EventSender pushes values through notifyWeb
 * under sessionId instead. params is instance state that each invoke2 call rewrites.
 */
package app.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dradaza.hybrid.bridge.CallBack;
import com.dradaza.hybrid.bridge.EventListener;
import com.dradaza.hybrid.bridge.HandlerMethodError;
import com.dradaza.hybrid.bridge.HandlerParseError;
import com.dradaza.hybrid.bridge.Parameter;
import com.dradaza.hybrid.bridge.ResultObject;
import com.dradaza.hybrid.handler.base.BaseHandler;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HybridMethodInvoker {
    private static final String TAG = "a50";
    private static Gson gson = new Gson();
    private String key;
    private Object[] params;
    private BaseHandler handler;
    private String sessionId;
    private Method method;

    /**
     * key is set only when both eventKey and eventName are non-empty, so "a" and "b" give "a/b";
     * otherwise it stays null. sessionId is always eventKey, even when it is empty.
     */
    public HybridMethodInvoker(BaseHandler handler, Method method, String eventKey, String eventName) {
        this.handler = handler;
        this.method = method;
        if (!TextUtils.isEmpty(eventKey) && !TextUtils.isEmpty(eventName)) {
            this.key = eventKey + "/" + eventName;
        }
        this.sessionId = eventKey;
    }

    /**
     * Wraps a value in a ResultObject tagged with resSn and sends it to the WebView under key.
     * Boolean values go as 1 or 0, so true arrives as 1.
     */
    private void sendResult(Object object, String resSn) {
        ResultObject resultObject = new ResultObject();
        if (object instanceof Boolean) {
            resultObject.setValue(((Boolean) object) ? 1 : 0);
        } else {
            resultObject.setValue(object);
        }
        resultObject.setRes_sn(resSn);
        JsCallBuilder.create("").invoke(this.key, resultObject, this.handler.getWebView());
    }

    /**
     * Uses the same Boolean-to-1/0 wrapping as sendResult but sets no res_sn. It goes through the
     * notifyWeb function and is addressed by sessionId instead of key.
     */
    private void notifyWeb(Object object) {
        ResultObject resultObject = new ResultObject();
        if (object instanceof Boolean) {
            resultObject.setValue(((Boolean) object) ? 1 : 0);
        } else {
            resultObject.setValue(object);
        }
        JsCallBuilder.create("").setFunctionName("notifyWeb").invoke(this.sessionId, resultObject, this.handler.getWebView());
    }

    /**
     * Passed to the handler method as its last argument when that parameter is marked CallBack.
     * Each send replies under the callback id fixed at parse time, so the method can answer later
     * or more than once.
     */
    public class CallbackSender {
        private final String resSn;

        CallbackSender(String resSn) {
            this.resSn = resSn;
        }

        public void send(Object object) {
            HybridMethodInvoker.this.sendResult(object, this.resSn);
        }
    }

    /**
     * Passed as the last argument when that parameter is marked EventListener. Each send goes out
     * through notifyWeb and carries no callback id.
     */
    public class EventSender {
        public void send(Object object) {
            HybridMethodInvoker.this.notifyWeb(object);
        }
    }

    /**
     * Builds params with one slot per declared parameter. A sender fills the last slot first when
     * it is annotated, and the remaining slots are then bound in order. Any exception during
     * binding, including HandlerParseError, is rethrown as HandlerMethodError.
     */
    private void parseParameters(String paramsJson, String callbackId) throws HandlerMethodError {
        DebugLog.d(TAG, "parseParameters = " + paramsJson);
        Class<?>[] parameterTypes = this.method.getParameterTypes();
        Annotation[][] parameterAnnotations = this.method.getParameterAnnotations();
        int length = parameterTypes.length;
        this.params = new Object[length];
        // Only the first annotation of the last parameter is checked; an unannotated last
        // parameter is left to the binding below.
        Annotation annotation = length > 0 && parameterAnnotations[length - 1].length > 0 ? parameterAnnotations[length - 1][0] : null;
        // Reducing length by one keeps the JSON binding loop off the slot just filled. Example:
        // take a method whose first parameter is an int marked Parameter with value "id" and whose
        // last is marked CallBack. Called with {"id":5} and callback id "7", it gets params [5,
        // CallbackSender("7")].
        if (isCallBackAnnotation(annotation)) {
            this.params[length - 1] = new CallbackSender(callbackId);
            length--;
        } else if (isEventAnnotation(annotation)) {
            this.params[length - 1] = new EventSender();
            length--;
        }
        // When every slot holds a sender, or the method takes no parameters, the JSON is never
        // parsed.
        if (length > 0) {
            try {
                // If parsing yields no object, each Parameter-annotated slot below becomes null.
                JsonObject paramsObject = gson.fromJson(paramsJson, JsonObject.class);
                Annotation[] annotations = new Annotation[length];
                for (int i = 0; i < length; i++) {
                    Class<?> paramType = parameterTypes[i];
                    Annotation[] paramAnnotations = parameterAnnotations[i];
                    // A parameter with no annotations receives the whole raw JSON string, not one
                    // field of it.
                    if (paramAnnotations == null || paramAnnotations.length == 0) {
                        this.params[i] = paramsJson;
                    } else {
                        // Every annotation on a parameter must be Parameter; any other type aborts
                        // the call. If a parameter has several Parameter annotations, the last one
                        // read sets the slot.
                        for (Annotation paramAnnotation : paramAnnotations) {
                            if (paramAnnotation == null) {
                                throw new HandlerParseError("The Annotation Type of the Parameter required!");
                            } else if (paramAnnotation.annotationType() == Parameter.class) {
                                JsonElement jsonElement = paramsObject != null ? paramsObject.get(((Parameter) paramAnnotation).value()) : null;
                                // A missing key or a JSON null gives a null argument. For a
                                // primitive parameter, that null makes Method.invoke throw
                                // IllegalArgumentException, which invoke2 wraps as
                                // HandlerMethodError.
                                if (jsonElement == null || jsonElement.toString().equals("null")) {
                                    this.params[i] = null;
                                } else if (paramType == String.class) {
                                    // Gson's getAsString throws for a JSON object or array, and
                                    // the catch below turns that into HandlerMethodError.
                                    this.params[i] = jsonElement.getAsString();
                                } else if (paramType == Boolean.TYPE || paramType == Boolean.class) {
                                    this.params[i] = jsonElement.getAsBoolean();
                                } else if (paramType == JsonObject.class) {
                                    this.params[i] = jsonElement.getAsJsonObject();
                                } else if (paramType == JsonArray.class) {
                                    this.params[i] = jsonElement.getAsJsonArray();
                                } else if (paramType == Integer.TYPE || paramType == Integer.class) {
                                    this.params[i] = jsonElement.getAsInt();
                                } else if (paramType == Long.TYPE || paramType == Long.class) {
                                    this.params[i] = jsonElement.getAsLong();
                                } else if (paramType == Double.TYPE || paramType == Double.class) {
                                    this.params[i] = jsonElement.getAsDouble();
                                } else if (paramType == Short.TYPE || paramType == Short.class) {
                                    this.params[i] = jsonElement.getAsShort();
                                } else if (paramType == Float.TYPE || paramType == Float.class) {
                                    this.params[i] = jsonElement.getAsFloat();
                                } else if (paramType == Character.TYPE) {
                                    this.params[i] = (char) jsonElement.getAsShort();
                                } else if (paramType == Byte.TYPE) {
                                    this.params[i] = jsonElement.getAsByte();
                                }
                            } else {
                                throw new HandlerParseError("The Annotation Type of the Parameter can't be " + paramAnnotation.annotationType().getSimpleName());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                throw new HandlerMethodError("params: " + paramsJson + " can not is illegal");
            }
        }
    }

    /**
     * Runs parseParameters, then calls the method on the handler. The result is sent back only
     * when callbackId is non-empty and the method is not void. A void method that takes a
     * CallbackSender therefore answers only through that sender. Reflection failures and
     * exceptions thrown by the method itself, which arrive as InvocationTargetException, all
     * surface as HandlerMethodError.
     */
    public void invoke2(String paramsJson, String callbackId) throws HandlerMethodError {
        parseParameters(paramsJson, callbackId);
        try {
            Object result;
            Object[] args = this.params;
            // parseParameters always sets params to an array, so the empty branch covers a method
            // with no parameters.
            if (args == null || args.length == 0) {
                result = this.method.invoke(this.handler, new Object[0]);
            } else {
                result = this.method.invoke(this.handler, args);
            }
            if (!(TextUtils.isEmpty(callbackId) || this.method.getReturnType() == Void.TYPE)) {
                sendResult(result, callbackId);
            }
        } catch (IllegalAccessException e) {
            throw new HandlerMethodError(e);
        } catch (InvocationTargetException e) {
            throw new HandlerMethodError(e);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new HandlerMethodError(e);
        }
    }

    /**
     * Only the exact CallBack annotation type matches; null means the last parameter had no
     * annotation.
     */
    private boolean isCallBackAnnotation(Annotation annotation) {
        return annotation != null && annotation.annotationType() == CallBack.class;
    }

    private boolean isEventAnnotation(Annotation annotation) {
        return annotation != null && annotation.annotationType() == EventListener.class;
    }
}
