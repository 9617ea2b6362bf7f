/*
 * Abstract base whose subclasses must be comparable with any other SortableValue.
 */
package app.core;

import javax.annotation.concurrent.Immutable;

@Immutable
public abstract class SortableValue implements Comparable<SortableValue> {

}
