/*
 * Runnable whose execute makes three StateUtils calls on the owner's listener: reset, clear its
 * owner, then mark it inactive.
 */
package app.core;

final class ResetRunnable extends ErrorHandlingRunnable {
	final ResetOwner owner;

	@Override
	public final void execute() {
		StateUtils.reset(this.owner.listener);
		StateUtils.setOwner(this.owner.listener, null);
		StateUtils.setActive(this.owner.listener, false);
	}

	ResetRunnable(ResetOwner owner) {
		this.owner = owner;
	}
}
