/*
 * Runnable that resets the controller's shared state: it clears it, drops the session and marks it
 * inactive, in that order.
 */
package app.core;

final class ClearStateTask2 extends CallbackRunnable
{
    final ClearStateController outer;

    @Override
    public final void run()
    {
        StateManager.clear(outer.state);
        StateManager.setSession(outer.state, /* session= */ null);
        StateManager.setActive(outer.state, /* active= */ false);
    }

    ClearStateTask2(ClearStateController controller)
    {
        super();
        outer = controller;
    }
}
