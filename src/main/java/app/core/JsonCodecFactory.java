/*
 * Wraps pluggable JSON generator and parser backends. Subclasses supply createGenerator and the
 * createParser variants. This class turns objects into compact or pretty UTF-8 strings and reads
 * typed values from streams or readers. Serialization writes into an in-memory byte buffer, which
 * is then decoded as text.
 */
package app.core;

import com.google.api.client.json.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class JsonCodecFactory {
  private ByteArrayOutputStream serialize(Object obj, boolean prettyPrint) throws IOException {
    ByteArrayOutputStream bOut = new ByteArrayOutputStream();
    JsonWriter2 writer = createGenerator(bOut, StandardCharsets.UTF_8);
    if (prettyPrint) {
      writer.enablePrettyPrint();
    }
    writer.writeObject(obj);
    // Flushing pushes any output the generator still holds into the byte stream before the buffer
    // is returned and read.
    writer.flush();
    return bOut;
  }

  private String serializeToString(Object obj, boolean pretty) throws IOException {
    // Decoding uses UTF-8 to match the charset the generator was created with; a mismatch would
    // garble non-ASCII characters.
    return serialize(obj, pretty).toString("UTF-8");
  }

  public abstract JsonWriter2 createGenerator(OutputStream out, Charset enc) throws IOException;

  public abstract JsonParser createParser(InputStream in) throws IOException;

  public abstract JsonParser createParser(InputStream in, Charset charset) throws IOException;

  public abstract JsonParser createParser(Reader reader) throws IOException;

  public abstract JsonParser createParserFromString(String str) throws IOException;

  /**
   * This path uses the single-argument parser, so the subclass decides how to handle the charset.
   */
  public final <T> T parseFromStream(InputStream in, Class<T> clazz) throws IOException {
    return createParser(in).ã(clazz);
  }

  public final <T> T parseFromReader(Reader reader, Class<T> clazz) throws IOException {
    return createParser(reader).ã(clazz);
  }

  public final String toPrettyString(Object obj) throws IOException {
    return serializeToString(obj, true);
  }

  public final String toCompactString(Object obj) throws IOException {
    return serializeToString(obj, false);
  }
}
