/*
 * Decodes a Retrofit response body into a Wire message with the given adapter, closing the body
 * whether decoding succeeds or throws.
 */
package app.core;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

import retrofit2.Converter;

/** A converter which uses protocol buffers. */
final class ProtoResponseConverter<T extends Message<T, ?>> implements Converter<ResponseBody, T> {
  private final ProtoAdapter<T> adapter;

  ProtoResponseConverter(ProtoAdapter<T> adapter) {
    this.adapter = adapter;
  }

  @Override
  public T convert(ResponseBody value) throws IOException {
    try {
      return adapter.decode(value.Ç());
    } finally {
      value.close();
    }
  }
}
