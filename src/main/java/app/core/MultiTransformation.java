package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * A transformation that delegates the transformation of an image to multiple other transformations
 * in order.
 *
 * @param <T> The type of the Resource that will be transformed.
 */
public class MultiTransformation<T> implements ImageTransformation<T> {

    private final Collection<? extends ImageTransformation<T>> transformations;

    /**
     * Applies all of the given transformations to a {@link app.core.Resource} in order.
     *
     * @param transformations The transformations to apply.
     */
    @SafeVarargs
    public MultiTransformation(
            @NonNull ImageTransformation<T>... transformations) {
        // At least one transformation is required; with none, transform would return the input
        // untouched.
        if (transformations.length == 0) {
            throw new IllegalArgumentException(
                    "MultiTransformation must contain at least one Transformation");
        }

        // Arrays.asList wraps the caller's array without copying it, so later writes to that array
        // show up here.
        this.transformations = Arrays.asList(transformations);
    }

    @Override
    public boolean equals(Object o) {
        // Compares the lists, so order matters: the same transformations in a different order are
        // not equal.
        if (o instanceof MultiTransformation) {
            MultiTransformation<?> other = (MultiTransformation<?>) o;
            return transformations.equals(other.transformations);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return transformations.hashCode();
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Each transformation feeds the digest in application order, so reordering them changes
        // the digest.
        for (ImageTransformation<T> transformation : transformations) {
            transformation.updateDigest(messageDigest);
        }
    }

    @NonNull
    @Override
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource,
                                 int outWidth, int outHeight) {
        Iterator<? extends ImageTransformation<T>> iterator = transformations.iterator();
        Resource<T> previous = resource;

        while (iterator.hasNext()) {
            Resource<T> transformed = iterator.next().transform(context, previous, outWidth, outHeight);
            // Intermediate results are recycled once the next step replaces them, but never the
            // caller's input or a result returned unchanged. With A→B→C, B is recycled after C is
            // produced, and C is returned.
            if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
                previous.recycle();
            }
            previous = transformed;
        }

        return previous;
    }
}
