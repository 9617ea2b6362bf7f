package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Decodes a resource of type {@code Z} from source data of type {@code T}.
 *
 * @param <T> The type of the source data.
 * @param <Z> The type of the decoded resource.
 */
public interface ResourceDecoder<T, Z> {

    /**
     * Returns whether this decoder can decode the given source.
     *
     * @param source  The source to decode from.
     * @param options The options to use to decode.
     */
    boolean handles(@NonNull T source, @NonNull Options2 options) throws IOException;

    /**
     * Decodes the given source into a resource, or returns null.
     *
     * @param source  The source to decode from.
     * @param width   The requested width.
     * @param height  The requested height.
     * @param options The options to apply to the decode.
     */
    @Nullable
    Resource<Z> decode(@NonNull T source, int width, int height, @NonNull Options2 options) throws IOException;
}
