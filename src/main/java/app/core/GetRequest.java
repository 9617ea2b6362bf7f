/*
 * GET request (method 0) that wraps the listener in a ForwardingCallback for the base class. On
 * delivery it feeds the response headers and body to a ResponseHandler started in the constructor,
 * then notifies the listener.
 */
package app.core;

import java.util.Map;

public final class GetRequest extends Request2 {
   private final AdCallback listener;
   private final ResponseHandler responseHandler;

   public GetRequest(String url, Map<String, String> headers, AdCallback listener) {
      super(0, url, new ForwardingCallback(listener));
      this.listener = listener;
      this.responseHandler = new ResponseHandler((ErrorCallback)null);
      this.responseHandler.start(url, "GET", (Map)null, (byte[])null);
   }

   @Override
   protected final void deliverResponse(Object result) {
      NetworkResponse response = (NetworkResponse)result;
      byte[] data = response.data;
      this.responseHandler.setHeaders(response.headers, response.lastModified);
      ResponseHandler responseHandler = this.responseHandler;
      // The body is written only when ResponseHandler.isEnabled() is true and the response has
      // data; headers are set first either way.
      if (ResponseHandler.isEnabled() && data != null) {
         responseHandler.write(data);
      }

      this.listener.onResponse(response);
   }

   @Override
   protected final ParsedResponse parseNetworkResponse(NetworkResponse response) {
      return ParsedResponse.parse(response, CacheHeaders.parse(response));
   }
}
