/*
 * An abstract ad component that exposes its renderer, transport and controller.
 */
package app.core;

public abstract class AdSession extends AdComponent {
    public abstract AdRenderer getRenderer();
    public abstract AdResult getTransport();
    public abstract AdController getController();
}
