/*
 * Static helpers for HTTP header handling on OkHttp types. They decide whether a response carries
 * a body, store response cookies, scan header text and handle Vary for caching. varyFields
 * collects field names from all Vary headers without regard to case. varyHeaders and varyMatches
 * use that set to select the request headers a cached response depends on and to compare them with
 * a new request. Content-Length parsing gives -1 when the header is absent or is not a number.
 */
package app.core;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import okio.ByteString;

public final class HttpHeaders {
   private static final ByteString QUOTED_STRING_DELIMITERS = ByteString.encodeUtf8("\"\\");
   private static final ByteString TOKEN_DELIMITERS = ByteString.encodeUtf8("\t ,=");

   public static boolean hasBody(Response response) {
      // A response to a HEAD request never has a body.
      if (response.request().method().equals("HEAD")) {
         return false;
      } else {
         int code = response.code();
         // Codes 1xx, 204 and 304 count as bodiless unless Content-Length parses or
         // Transfer-Encoding is chunked. For example, a 204 with Content-Length 0 returns true,
         // because 0 is not -1. All other codes return true.
         return code >= 100 && code < 200 || code == 204 || code == 304 ? contentLength(response) != -1L || "chunked".equalsIgnoreCase(response.header("Transfer-Encoding")) : true;
      }
   }

   public static void receiveHeaders(CookieStore cookieStore, HttpUrl url, Headers headers) {
      // Nothing is parsed when the store is the NO_COOKIES sentinel, and the store is not called
      // when the cookie list is empty.
      if (cookieStore != CookieStore.NO_COOKIES) {
         List<Cookie> cookies = Cookie.parseAll(url, headers);
         if (!cookies.isEmpty()) {
            cookieStore.saveFromResponse(url, cookies);
         }
      }
   }

   /**
    * Returns the index of the first character at or after pos that appears in characters, or
    * input.length() if none does; for example, skipUntil("a=b", 0, "=") is 1.
    */
   public static int skipUntil(String input, int pos, String characters) {
      while(pos < input.length() && characters.indexOf(input.charAt(pos)) == -1) {
         ++pos;
      }

      return pos;
   }

   /**
    * Only space and tab are skipped; returns input.length() when the rest of the input is blank.
    */
   public static int skipWhitespace(String input, int pos) {
      while(pos < input.length()) {
         char c = input.charAt(pos);
         if (c != ' ' && c != '\t') {
            break;
         }

         ++pos;
      }

      return pos;
   }

   public static Set<String> varyFields(Headers headers) {
      // The set starts as the shared empty set, and a case-insensitive TreeSet is created only at
      // the first Vary header. For example, "Accept, accept-encoding" plus a second header
      // "ACCEPT" yields two entries.
      Set<String> fields = Collections.emptySet();
      int size = headers.size();

      for(int i = 0; i < size; ++i) {
         if ("Vary".equalsIgnoreCase(headers.name(i))) {
            String value = headers.value(i);
            if (fields.isEmpty()) {
               fields = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            }

            String[] parts = value.split(",");
            for (String part : parts) {
               fields.add(part.trim());
            }
         }
      }

      return fields;
   }

   public static Headers varyHeaders(Headers requestHeaders, Headers responseHeaders) {
      Set<String> fields = varyFields(responseHeaders);
      // With no Vary fields, the cached response depends on no request header, so an empty Headers
      // is returned.
      if (fields.isEmpty()) {
         return (new Headers.Builder()).build();
      } else {
         Headers.Builder builder = new Headers.Builder();
         int size = requestHeaders.size();

         for(int i = 0; i < size; ++i) {
            String fieldName = requestHeaders.name(i);
            // Membership ignores case through the TreeSet comparator, and repeated request headers
            // with a listed name are all kept in order.
            if (fields.contains(fieldName)) {
               builder.add(fieldName, requestHeaders.value(i));
            }
         }

         return builder.build();
      }
   }

   /**
    * Requires the response to have a network response, whose sent request supplies the headers.
    */
   public static Headers varyHeadersOf(Response response) {
      return varyHeaders(response.networkResponse().request().headers(), response.headers());
   }

   /**
    * Returns true when, for every Vary field, the cached request and the new request have equal
    * value lists. With no Vary fields it returns true at once, and the loop returns false at the
    * first mismatch.
    */
   public static boolean varyMatches(Response cachedResponse, Headers cachedRequest, Request newRequest) {
      Iterator<String> iterator = varyFieldsOf(cachedResponse).iterator();

      String field;
      List<String> cachedValues;
      do {
         if (!iterator.hasNext()) {
            return true;
         }

         field = iterator.next();
         cachedValues = cachedRequest.values(field);
      } while(ObjectUtils.equal(cachedValues, newRequest.headers(field)));

      return false;
   }

   public static long contentLength(Headers headers) {
      return parseContentLength(headers.get("Content-Length"));
   }

   public static long contentLength(Response response) {
      return contentLength(response.headers());
   }

   /**
    * A literal "*" field marks a response that varies on everything.
    */
   public static boolean hasVaryAll(Headers headers) {
      return varyFields(headers).contains("*");
   }

   public static boolean hasVaryAllOf(Response response) {
      return hasVaryAll(response.headers());
   }

   /**
    * Clamps the result to the range 0 to Integer.MAX_VALUE. For example, "-5" gives 0,
    * "9999999999" gives Integer.MAX_VALUE, and text that is not a parseable long, null included,
    * gives defaultValue.
    */
   public static int parseSeconds(String value, int defaultValue) {
      try {
         long seconds = Long.parseLong(value);
         if (seconds > 2147483647L) {
            return Integer.MAX_VALUE;
         } else if (seconds < 0L) {
            return 0;
         } else {
            defaultValue = (int)seconds;
            return defaultValue;
         }
      } catch (NumberFormatException e) {
         return defaultValue;
      }
   }

   /**
    * Text such as "12 bytes" gives -1, the same as an absent header, while a negative number such
    * as "-5" is returned as it is.
    */
   private static long parseContentLength(String value) {
      if (value == null) {
         return -1L;
      } else {
         long length;
         try {
            length = Long.parseLong(value);
         } catch (NumberFormatException e) {
            length = -1L;
         }

         return length;
      }
   }

   private static Set<String> varyFieldsOf(Response response) {
      return varyFields(response.headers());
   }
}
