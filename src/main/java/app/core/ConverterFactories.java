/*
 * Plugs Wire protobuf encoding into Retrofit. For a Wire Message class, it returns converters that
 * decode response bytes with that class's ProtoAdapter and encode request values as
 * application/x-protobuf; for any other type, both factory methods return null, so Retrofit asks
 * the next registered factory.
 */
package app.core;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The converters of the protobuf API: Wire messages go out and come back as protobuf bytes. Other
 * types are left to the next factory.
 */
public final class ConverterFactories extends Converter.Factory {
    private static final MediaType PROTOBUF = MediaType.parse("application/x-protobuf");

    public static ConverterFactories createDefault() {
        return new ConverterFactories();
    }

    private ConverterFactories() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ProtoAdapter<Object> adapterFor(Type type) {
        // Only a raw Class that extends Message qualifies; a parameterized type such as a List of
        // messages is not a Class and gets null.
        if (!(type instanceof Class) || !Message.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        // ProtoAdapter.get looks up the adapter for the message class; the cast lets one converter
        // body serve any message type.
        return (ProtoAdapter<Object>) ProtoAdapter.get((Class) type);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final ProtoAdapter<Object> adapter = adapterFor(type);
        if (adapter == null) {
            return null;
        }
        return body -> {
            try {
                return adapter.decode(body.source());
            } finally {
                // Closes the body even when decode throws.
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        final ProtoAdapter<Object> adapter = adapterFor(type);
        if (adapter == null) {
            return null;
        }
        // The whole message is encoded to a byte array before the body is built.
        return value -> RequestBody.create(PROTOBUF, adapter.encode(value));
    }
}
