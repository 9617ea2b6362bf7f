/*
 * Supplier that returns the shared inline executor after a non-null check, and getInstance returns
 * an instance kept by a holder.
 */
package app.core;

public final class SchedulerSupplier implements Supplier2 {
	@Override
	public final Object get() {
		CallbackExecutorService executor = SharedExecutors.INLINE;
		Checks2.checkNotNull(executor);
		return executor;
	}

	public static SchedulerSupplier getInstance() {
		return SchedulerSupplierHolder.get();
	}

}
