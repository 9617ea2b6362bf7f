/*
 * Builds a hash code step by step, starting at 1; each added value multiplies the running total by
 * PRIME and adds its own hash, and null counts as 0.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.VisibleForTesting;

@KeepForSdk
public class HashBuilder {
	@VisibleForTesting
	static int PRIME = 31;
	private int hash = 1;

	@KeepForSdk
	@NonNull
	public HashBuilder add(@Nullable Object obj) {
		this.hash = (PRIME * this.hash)
				+ (obj == null ? 0 : obj.hashCode());
		return this;
	}

	@KeepForSdk
	public int getHash() {
		return this.hash;
	}

	@NonNull
	public final HashBuilder addBoolean(boolean z) {
		// A boolean adds 1 for true and 0 for false, so adding true to a fresh builder with PRIME
		// 31 gives 31*1+1 = 32.
		this.hash = (PRIME * this.hash) + (z ? 1 : 0);
		return this;
	}
}
