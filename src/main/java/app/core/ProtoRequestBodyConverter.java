/*
 * Encodes a Wire protobuf message into a Retrofit request body labeled application/x-protobuf.
 */
package app.core;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

import retrofit2.Converter;

final class ProtoRequestBodyConverter<T extends Message<T, ?>>
  implements Converter<T, RequestBody>
{
  /**
   * Parsed once and shared by every body this converter creates.
   */
  private static final MediaType2 MEDIA_TYPE = MediaType2.parse("application/x-protobuf");
  private final ProtoAdapter<T> adapter;
  
  ProtoRequestBodyConverter(ProtoAdapter<T> adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public RequestBody convert(T value)
    throws IOException
  {
    // Each call encodes into its own new buffer, whose bytes become the body content.
    Buffer3 buffer = new Buffer3();
    this.adapter.encode(buffer, value);
    return RequestBody.create(ProtoRequestBodyConverter.MEDIA_TYPE, buffer.readByteString());
  }
}
