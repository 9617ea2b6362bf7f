/*
 * Base for controllers that pairs a host, visible to subclasses, with a private state whose
 * enabled flag it exposes.
 */
package app.core;

public class BaseController
{
    private final ControllerState state;
    protected final ControllerHost host;
    
    BaseController(final ControllerHost host, final ControllerState state) {
        this.host = host;
        this.state = state;
    }
    
    protected final boolean isEnabled() {
        return this.state.isEnabled();
    }
}
