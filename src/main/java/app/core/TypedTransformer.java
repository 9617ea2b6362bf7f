/*
 * Narrows rx Observable.Transformer to one whose input and output element type is the same T.
 */
package app.core;

import rx.Observable;

public interface TypedTransformer<T>
        extends Observable.Transformer<T, T> {
}
