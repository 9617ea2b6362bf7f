package app.core;

final class UnbindTask2 extends CallbackRunnable {
  final ServiceBinder owner;

  @Override
  public final void run() {
    // Get the current service for this owner.
    ServiceBinder localOwner = this.owner;
    // Unbinding is skipped when no service is held, but the cleanup below always runs.
    if (ServiceBinder.getService(localOwner) != null) {
      // Log the unbind request via the owner's logger.
      ServiceBinder.getLogger(localOwner).log("Unbind from service.");

      // Unbind service from context.
      ServiceBinder contextHolder = this.owner;
      ServiceBinder.getContext(contextHolder).unbindService(ServiceBinder.getConnection(contextHolder));

      // Reset state flags and bindings in owner.
      ServiceBinder.setBound(this.owner, false);
      // Cleared after unbindService, so a later run finds no service and does not unbind twice.
      ServiceBinder.setService(this.owner, null);
      ServiceBinder.setConnection(this.owner, null);
    }

    // Call shared cleanup method on owner.
    ServiceBinder.runCleanup(this.owner);
  }

  UnbindTask2(ServiceBinder owner) {
    this.owner = owner;
  }
}
