/*
 * Performs requests over HttpURLConnection. performRequest merges default and per-request headers,
 * optionally passes the URL through a rewriter, opens and configures a connection, sets the method
 * and body, and returns the status, the headers and, where allowed, a body stream. Connection
 * ownership is the key rule: when a body stream is returned, closing that stream disconnects the
 * connection; otherwise the connection is disconnected before performRequest returns or throws.
 * Subclasses can change how connections and streams are opened through the protected hooks.
 */
package app.core;

import androidx.annotation.VisibleForTesting;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class HurlStack extends BaseStack {
   /**
    * Optional. When set, every URL passes through it, and a null result aborts the request.
    */
   private final UrlRewriter urlRewriter;
   /**
    * Optional. It is applied only to https connections.
    */
   private final SSLSocketFactory sslSocketFactory;

   public interface UrlRewriter extends StringResolver {}

   public HurlStack() {
      this((UrlRewriter)null);
   }

   public HurlStack(UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory) {
      this.urlRewriter = urlRewriter;
      this.sslSocketFactory = sslSocketFactory;
   }

   /**
    * Sets Content-Type to the request's body content type unless a header already set it, so this
    * must run after the request properties are applied; performRequest sets headers before it
    * calls applyMethod.
    */
   private void writeBody(HttpURLConnection connection, Request<?> request, byte[] body) throws IOException {
      connection.setDoOutput(true);
      if (!connection.getRequestProperties().containsKey("Content-Type")) {
         connection.setRequestProperty("Content-Type", request.getBodyContentType());
      }

      DataOutputStream dataOutputStream = new DataOutputStream(this.openOutputStream(request, connection, body.length));
      dataOutputStream.write(body);
      dataOutputStream.close();
   }

   private void writeBodyFromRequest(HttpURLConnection connection, Request<?> request) throws IOException, AuthFailureError {
      byte[] body = request.getBody();
      // A null body sends nothing and leaves output disabled.
      if (body != null) {
         this.writeBody(connection, request, body);
      }

   }

   @VisibleForTesting
   static List<Header2> parseHeaders(Map<String, List<String>> headers) {
      List<Header2> result = new ArrayList<>(headers.size());
      for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
         if (entry.getKey() != null) {
            for (String value : entry.getValue()) {
               result.add(new Header2(entry.getKey(), value));
            }
         }
      }

      return result;
   }

   /**
    * For error statuses getInputStream throws IOException, so the error stream is returned
    * instead; it may be null.
    */
   private static InputStream getResponseStream(HttpURLConnection connection) {
      try {
         return connection.getInputStream();
      } catch (IOException e) {
         return connection.getErrorStream();
      }
   }

   private HttpURLConnection createConnection(URL url, Request<?> request) throws IOException {
      HttpURLConnection connection = this.openConnection(url);

      int timeoutMs = request.getTimeoutMs();
      connection.setConnectTimeout(timeoutMs);
      connection.setReadTimeout(timeoutMs);
      connection.setUseCaches(false);
      connection.setDoInput(true);
      // The custom socket factory is applied only to https URLs, and only when one was supplied.
      if ("https".equals(url.getProtocol()) && sslSocketFactory != null) {
         ((HttpsURLConnection)connection).setSSLSocketFactory(sslSocketFactory);
      }

      return connection;
   }

   @Override
   public StreamResponse performRequest(Request<?> request, Map<String, String> defaultHeaders) throws IOException, AuthFailureError {
      String url = request.getUrl();
      // Per-request headers are added after the defaults, so on a duplicate name the request's
      // value wins.
      HashMap<String, String> headers = new HashMap<>();
      headers.putAll(defaultHeaders);
      headers.putAll(request.getHeaders());
      if (this.urlRewriter != null) {
         String rewritten = urlRewriter.resolve(url);
         // A null from the rewriter fails with an IOException before any connection is opened.
         if (rewritten == null) {
            throw new IOException("URL blocked by rewriter: " + url);
         }

         url = rewritten;
      }

      HttpURLConnection connection = createConnection(new URL(url), request);

      // Records whether the returned body stream now owns the connection; the finally block
      // disconnects only when it does not.
      boolean responseStreamHandedOff = false;
      StreamResponse streamResponse;
      try {
         for (String key : headers.keySet()) {
            connection.setRequestProperty(key, headers.get(key));
         }

         applyMethod(connection, request);
         int statusCode = connection.getResponseCode();
         // getResponseCode returns -1 when no valid HTTP status can be read, and that case is
         // treated as an I/O failure.
         if (statusCode == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
         }

         // HEAD, 1xx, 204 and 304 carry no body, so only the status and headers are returned and
         // the finally block disconnects.
         if (!isResponseBodyAllowed(request.getMethod(), statusCode)) {
            streamResponse = new StreamResponse(statusCode, parseHeaders(connection.getHeaderFields()));
            return streamResponse;
         }

         // The connection is closed by the returned body stream.
         responseStreamHandedOff = true;
         // getContentLength gives -1 when the length is unknown.
         streamResponse = new StreamResponse(statusCode, parseHeaders(connection.getHeaderFields()), connection.getContentLength(), createBodyStream(request, connection));
      } finally {
         if (!responseStreamHandedOff) {
            connection.disconnect();
         }
      }

      return streamResponse;
   }

   /**
    * Opens an {@link HttpURLConnection} for the given URL.
    * @return an open connection
    */
   protected HttpURLConnection openConnection(URL url) throws IOException {
        // Wraps the connection with performance-monitoring instrumentation and applies the
        // process-wide redirect setting to this instance.
        HttpURLConnection connection = (HttpURLConnection)FirebasePerfUrlConnection.instrument((URLConnection)url.openConnection());
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        return connection;
    }

   /**
    * POST, PUT and PATCH also write the body. That must come after the headers, because once the
    * output stream is open, request properties can no longer be set.
    */
   void applyMethod(HttpURLConnection connection, Request<?> request) throws IOException, AuthFailureError {
      switch (request.getMethod()) {
          case Method.GET:
            connection.setRequestMethod("GET");
            break;
         case Method.POST:
            connection.setRequestMethod("POST");
            writeBodyFromRequest(connection, request);
            break;
          case Method.PUT:
            connection.setRequestMethod("PUT");
            writeBodyFromRequest(connection, request);
            break;
          case Method.DELETE:
            connection.setRequestMethod("DELETE");
            break;
          case Method.HEAD:
            connection.setRequestMethod("HEAD");
            break;
          case Method.OPTIONS:
            connection.setRequestMethod("OPTIONS");
            break;
          case Method.TRACE:
            connection.setRequestMethod("TRACE");
            break;
          case Method.PATCH:
            connection.setRequestMethod("PATCH");
            writeBodyFromRequest(connection, request);
            break;
          // -1 chooses the method from the body: a POST with the body when getPostBody returns
          // one, otherwise the connection's default method is left unchanged.
          case -1:
            byte[] requestBody = request.getPostBody();
            if (requestBody != null) {
               connection.setRequestMethod("POST");
               writeBody(connection, request, requestBody);
            }
            break;
         default:
            throw new IllegalStateException("Unknown method type.");
      }
   }

   public HurlStack(UrlRewriter urlRewriter) {
      this(urlRewriter, (SSLSocketFactory)null);
   }

   /**
    * Example: GET with 200 allows a body; GET with 101, 204 or 304 does not, and HEAD never does.
    * Codes below 100 are allowed.
    */
   private static boolean isResponseBodyAllowed(int requestMethod, int statusCode) {
       return requestMethod != Method.HEAD && (100 > statusCode || statusCode >= 200) && statusCode != 204 && statusCode != 304;
   }

   /**
    * Hook for subclasses; the default stream disconnects the connection when it is closed.
    */
   protected InputStream createBodyStream(Request<?> request, HttpURLConnection connection) {
      return new HurlStack.DisconnectingInputStream(connection);
   }

   protected OutputStream openOutputStream(Request<?> request, HttpURLConnection connection, int contentLength) throws IOException {
      return connection.getOutputStream();
   }

   /**
    * Wraps the response stream, which is the error stream for error statuses, and disconnects the
    * connection once the stream is closed.
    */
   static class DisconnectingInputStream extends FilterInputStream {
      private final HttpURLConnection connection;

      DisconnectingInputStream(HttpURLConnection connection) {
         super(HurlStack.getResponseStream(connection));
         this.connection = connection;
      }

      @Override
      public void close() throws IOException {
         super.close();
         this.connection.disconnect();
      }
   }
}
