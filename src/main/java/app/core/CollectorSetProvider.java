/*
 * Provider that decides, on each get(), whether a ListenerExecutor is included in the returned
 * set. It pairs the ResultBundle from the first provider with the shared default executor in a
 * one-element set only when both config flags read true. If either flag is false, it returns an
 * empty immutable set.
 */
package app.core;

import java.util.Collections;
import java.util.Set;

public final class CollectorSetProvider implements Provider2 {
	private final Provider4 resultBundleProvider;
	private final Provider4 otherProvider;

	public CollectorSetProvider(Provider4 resultBundleProvider, Provider4 otherProvider) {
		this.resultBundleProvider = resultBundleProvider;
		this.otherProvider = otherProvider;
	}

	@Override
	public final Object get() {
		// The bundle is fetched before the flags are read, so its provider runs on every call,
		// even when the result ends up empty.
		ResultBundle resultBundle = (ResultBundle) this.resultBundleProvider.get();
		CallbackExecutorService executor = SharedExecutors.DEFAULT;
		Checks2.checkNotNull(executor);
		ConfigFlag configFlag = FlagKeys.FIRST_FLAG;
		// The second flag is consulted only once the first is true; first false, or first true and
		// second false, both give an empty set.
		if ((Boolean) ServiceHolder3.getInstance().get(configFlag)) {
			ConfigFlag configFlag2 = FlagKeys.SECOND_FLAG;
			if ((Boolean) ServiceHolder3.getInstance().get(configFlag2)) {
				// Collections.singleton yields an immutable set, so callers cannot add further
				// collectors to it.
				Set singleton = Collections.singleton(new ListenerExecutor(resultBundle, executor));
				Checks2.checkNotNull(singleton);
				return singleton;
			}
			Set emptySet = Collections.emptySet();
			Checks2.checkNotNull(emptySet);
			return emptySet;
		}
		Set emptySet2 = Collections.emptySet();
		Checks2.checkNotNull(emptySet2);
		return emptySet2;
	}
}
