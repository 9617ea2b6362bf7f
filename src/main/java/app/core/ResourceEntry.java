/*
 * Base for a named resource with a MIME type, a length, headers and a stream. Subclasses must
 * supply addHeader and openStream. They may override onRange and onStatus, which do nothing here.
 */
package app.core;

import java.io.IOException;

public abstract class ResourceEntry {
   private String name;
   private String mimeType;
   /**
    * Stays -1 until setLength stores a value.
    */
   private long length = -1L;
   private HeaderMap headers;

   public void onRange(int rangeStart, int rangeEnd) throws IOException {
   }

   public void onStatus(int statusCode) throws IOException {
   }

   public abstract void addHeader(String key, String value) throws IOException;

   public abstract ResponseStream openStream() throws IOException;

   public final String getName() {
      return this.name;
   }

   public final long getLength() {
      return this.length;
   }

   public final String getMimeType() {
      return this.mimeType;
   }

   public final HeaderMap getHeaders() {
      return this.headers;
   }

   /**
    * The setters only store the value; none of them throws, although each one declares
    * IOException.
    */
   public final void setName(String filename) throws IOException {
      this.name = filename;
   }

   public final void setLength(long length) throws IOException {
      this.length = length;
   }

   public final void setMimeType(String mimeType) throws IOException {
      this.mimeType = mimeType;
   }

   public final void setHeaders(HeaderMap headers) throws IOException {
      this.headers = headers;
   }
}
