/*
 * Adapts a ServiceHandle, which must be a ServiceImpl, to TaskDispatcher. init stores the result
 * of create in the slot, and dispatch submits a PendingRequest's info and config with a null third
 * argument, returning the resulting FutureResult.
 */
package app.core;

final class RequestFactoryAdapter implements TaskDispatcher {
    private final ServiceHandle handle;

    public RequestFactoryAdapter(ServiceHandle handle) {
        this.handle = handle;
    }

    @Override
    public final void init(TaskSlot taskSlot) {
        taskSlot.result = ((ServiceImpl)this.handle).create();
    }

    @Override
    public final FutureResult dispatch(PendingTask pendingTask) {
        // A pendingTask that is not a PendingRequest throws ClassCastException here.
        PendingRequest request = (PendingRequest)pendingTask;
        ServiceImpl serviceImpl = (ServiceImpl)this.handle;
        RequestInfo requestInfo = request.info;
        RequestConfig requestConfig = request.config;
        return serviceImpl.submit(requestInfo, requestConfig, null);
    }
}
