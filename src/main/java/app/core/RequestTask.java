/*
 * Runs as a transform step that ignores its input. It clears the web view's content when the
 * response asks for it, resets and pauses the view, and returns the component's result.
 */
package app.core;

public final class RequestTask implements Transformer3 {
    public final TaskContext taskContext;
    public final AdWebView webView;
    public final AdResponse response;
    public final AbstractComponent component;

    public RequestTask(TaskContext taskContext, AdWebView adWebView, AdResponse adResponse, AbstractComponent abstractComponent) {
        this.taskContext = taskContext;
        this.webView = adWebView;
        this.response = adResponse;
        this.component = abstractComponent;
    }

    @Override
    public final Object apply(Object obj) {
        AdWebView adWebView = this.webView;
        AdResponse adResponse = this.response;
        AbstractComponent abstractComponent = this.component;
        // Clearing comes first, so the reset and pause below act on an already cleared view.
        if (adResponse.shouldDestroyWebView) {
            adWebView.clearContent();
        }
        adWebView.resetState();
        adWebView.onPause();
        return abstractComponent.getResult();
    }
}
