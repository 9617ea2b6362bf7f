/*
 * Renderer that also acts as a Handler.Callback. It overrides the AbstractRenderer hooks for
 * message handling, format support, rendering, naming, disabling, readiness, position reset,
 * stream changes and end of stream, and its protected constructor passes 0 to AbstractRenderer.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

public final class BaseMediaRenderer extends AbstractRenderer implements Handler.Callback{
   @Override
   public final boolean handleMessage(Message message) {
      throw null;
   }

   @Override
   public final int supportsFormat(Format format) {
      throw null;
   }

   @Override
   public final void render(long positionUs, long elapsedRealtimeUs) {
      throw null;
   }

   @Override
   public final String getName() {
      throw null;
   }

   @Override
   protected final void onDisabled() {
      throw null;
   }

   @Override
   public final boolean isReady() {
      throw null;
   }

   @Override
   protected final void onPositionReset(long positionUs, boolean joining) {
      throw null;
   }

   @Override
   protected final void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs) {
      throw null;
   }

   @Override
   public final boolean isEnded() {
      throw null;
   }

   protected BaseMediaRenderer() {
      super(0);
   }
}
