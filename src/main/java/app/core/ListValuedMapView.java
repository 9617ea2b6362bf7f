/*
 * Wraps a map so that a null key stays out of view. Lookups, size, emptiness, and the key and
 * entry sets skip it, while the other operations go to the superclass.
 */
package app.core;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;
import java.util.Set;

final class ListValuedMapView extends com.google.android.gms.internal.ads.u393 {
	private final Map map;

	public ListValuedMapView(Map map) {
		this.map = map;
	}

	/**
	 * Both of these overrides hand the superclass the same wrapped map.
	 */
	@Override
	protected final Object ¤() {
		return map;
	}

	@Override
	protected final Map ª() {
		return map;
	}

	@Override
	public final boolean containsKey(@Nullable Object key) {
		return key != null && super.containsKey(key);
	}

	@Override
	public final boolean containsValue(@Nullable Object value) {
		return super.À(value);
	}

	@Override
	public final Set entrySet() {
        // Entries are passed through NonNullKeyEntryPredicate.INSTANCE, and keySet uses
        // NonNullStringPredicate.INSTANCE in the same way.
        return com.google.android.gms.internal.ads.u3d4.£(map.entrySet(), NonNullKeyEntryPredicate.INSTANCE);
    }

	@Override
	public final boolean equals(@Nullable Object object) {
		return object != null && super.Á(object);
	}

	@Override
	@Nullable
	public final Object get(@Nullable Object key) {
		if (key == null) return null;
		return (List)map.get(key);
	}

	@Override
	public final int hashCode() {
		return super.µ();
	}

	@Override
	public final boolean isEmpty() {
		// The map counts as empty when it is empty or when the superclass reports one entry whose
		// key is null.
		return map.isEmpty() || (super.size() == 1 && super.containsKey(null));
	}

	@Override
	public final Set keySet() {
        return com.google.android.gms.internal.ads.u3d4.£(map.keySet(), NonNullStringPredicate.INSTANCE);
    }

	@Override
	public final int size() {
		// For example, a reported size of 3 that includes a null key gives 2.
		return super.size() - (super.containsKey(null) ? 1 : 0);
	}
}
