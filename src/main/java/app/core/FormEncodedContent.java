/*
 * Serialises an object as form-encoded text: name=value pairs joined by '&', used as request
 * content. writeTo walks the entries of the wrapped data and skips null values. It expands
 * iterables and arrays into one pair per element. Each pair goes to appendParam, which passes a
 * "first" flag from call to call so that only pairs after the first get a leading '&'.
 */
package app.core;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;

public class FormEncodedContent extends AbstractContent {
   private Object data;
   private boolean escapeStrictly;

   /**
    * Returns the updated first flag. A skipped value (null, or rejected by the ua3 check) writes
    * nothing and leaves the flag as it was. Enums are written by their metadata name. An escaped
    * value of length zero writes the bare name with no '='.
    */
   private static boolean appendParam(boolean first, Writer writer, String name, Object value, boolean escapeStrictly) throws IOException {
      if (value != null && !com.google.api.client.util.ua3.¥(value)) {
         if (first) {
            first = false;
         } else {
            writer.write("&");
         }

         writer.write(name);
         String string = value instanceof Enum ? EnumHelper.getMetadata((Enum) value).getName() : value.toString();
         string = escapeStrictly ? UrlEscaper.escapeStrict(string) : UrlEscaper.escape(string);
         if (string.length() != 0) {
            writer.write("=");
            writer.write(string);
         }
      }

      return first;
   }

   public FormEncodedContent(Object params) {
      super(ContentTypes.FORM_URL_ENCODED);
      this.setData(params);
      this.escapeStrictly = false;
   }

   @Override
   public void writeTo(OutputStream out) throws IOException {
      // The writer is flushed at the end but never closed, so out stays open for the caller.
      Writer bufferedWriter = new BufferedWriter(new OutputStreamWriter(out, this.getCharset()));
      boolean first = true;
      Iterator entryIterator = com.google.api.client.util.ua3.º(this.data).entrySet().iterator();

      while(true) {
         while(entryIterator.hasNext()) {
            Map.Entry keyValue = (Map.Entry)entryIterator.next();
            Object value = keyValue.getValue();
            if (value != null) {
               String name = UrlEscaper.escape((String)keyValue.getKey());
               Class valueClass = value.getClass();
               if ((value instanceof Iterable) || valueClass.isArray()) {
                  Iterator valueIterator = ArrayUtils.toIterable(value).iterator();

                  while(valueIterator.hasNext()) {
                     Object repeatedValue = valueIterator.next();
                     first = appendParam(first, bufferedWriter, name, repeatedValue, this.escapeStrictly);
                  }
               } else {
                  first = appendParam(first, bufferedWriter, name, value, this.escapeStrictly);
               }
            }
         }

         bufferedWriter.flush();
         return;
      }
   }

   public FormEncodedContent setData(Object data) {
      this.data = DataWrapper.wrap(data);
      return this;
   }
}
