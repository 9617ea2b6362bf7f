/*
 * Retrofit converter factory that serializes request bodies and parses response bodies with one
 * Gson instance, looking up a TypeAdapter for each requested type. Both no-argument factories
 * build it around a default Gson.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class JsonConverterFactory extends Converter.Factory {

    public static JsonConverterFactory createDefault() {
        return create(new Gson());
    }

    public static JsonConverterFactory create() {
        return createDefault();
    }

    public static JsonConverterFactory create(Gson gson) {
        // A null Gson fails here with a NullPointerException carrying the message gson == null,
        // before any factory exists.
        Objects.requireNonNull(gson, "gson == null");
        return new JsonConverterFactory(gson);
    }

    private final Gson gson;

    private JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit) {
        // Annotations are ignored and every type gets a converter, so this factory accepts any
        // body type Retrofit asks about.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
            Annotation[] annotations,
            Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseConverter<>(gson, adapter);
    }
}
