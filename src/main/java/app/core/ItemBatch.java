/*
 * Wraps events into item batches: each Event from a source becomes a one-item batch, and a batch
 * can also wrap an existing list.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public final class ItemBatch {
    public final List items;

    public ItemBatch(Event event) {
        // Collections.singletonList gives an immutable one-element list, so items of a batch built
        // from an event cannot be added or removed.
        this.items = Collections.singletonList(com.google.android.gms.internal.ads.u411.Á(event));
    }

    public static DataSource transform(@NonNull DataSource source) {
        // ItemBatch::new here resolves to the Event constructor, making each transformed element a
        // one-item batch.
        return new TransformingDataSource(source, (Transformer3<Event, ItemBatch>) ItemBatch::new);
    }

    public ItemBatch(List list) {
        this.items = list;
    }
}
