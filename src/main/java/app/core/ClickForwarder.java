/*
 * Forwards a click on the watched view to the host's renderer, together with the stored request,
 * response and click handler, and delivers the render result to the callback. Attach and detach
 * events are ignored.
 */
package app.core;

import android.view.View;

final class ClickForwarder implements ViewLifecycle {
   final RenderSignalProvider host;
   final AdCallback callback;
   final AdRequest2 request;
   final AdRequest3 response;
   final ClickHandler handler;

   @Override
   public final void onViewDetached() {
   }

   @Override
   public final void onViewClick(View view) {
      this.callback.onResult(RenderSignalProvider.getRenderer(this.host).render(this.request, this.response, view, this.handler));
   }

   ClickForwarder(RenderSignalProvider host, AdCallback callback, AdRequest2 request, AdRequest3 response, ClickHandler handler) {
      this.host = host;
      this.callback = callback;
      this.request = request;
      this.response = response;
      this.handler = handler;
   }

   @Override
   public final void onViewAttached() {
   }
}
