package app.core;

final class ServiceUnbinder extends ErrorHandlingRunnable
{
    final ServiceBinding outer;

    @Override
    public final void run()
    {
        // Only unbind while a connection exists
        if(ServiceBinding.getConnection(outer) != null)
        {
            ServiceBinding.getLogger(outer).log("Unbind from service.");
            ServiceBinding.getContext(outer)
                    .unbindService(ServiceBinding.getServiceConnection(outer));

            // If we unbound, then we are no longer bound
            ServiceBinding.setBound(outer, false);
            ServiceBinding.setConnection(outer, /* connection= */ null);
            ServiceBinding.setService(outer, /* service= */ null);
        }

        // Runs even when no connection existed, so completion is always reported, including after
        // an unbind that had nothing to do.
        ServiceBinding.onUnbindComplete(outer);
    }

    ServiceUnbinder(ServiceBinding binding)
    {
        super();
        outer = binding;
    }
}
