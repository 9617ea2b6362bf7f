/*
 * Base for track selectors. init binds an owner and a ListenerRegistry4 stream, reset clears both,
 * and subclasses implement selectTracks and handleMessage. getStream is valid only between init
 * and reset, while notifyOwner does nothing when no owner is set.
 */
package app.core;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzha;

public abstract class BaseSampleRenderer {
   @Nullable
   private SelectionOwner owner;
   @Nullable
   private ListenerRegistry4 stream;

   @CallSuper
   public void reset() {
      this.owner = null;
      this.stream = null;
   }

   public void enable(CacheConfig config) {
      throw null;
   }

   public boolean isReady() {
      throw null;
   }

   public abstract TrackSelectionResult selectTracks(RendererInfo[] renderers, TrackGroupArray groups, PeriodIdentifier periodId, Timeline timeline) throws zzha;

   public abstract void handleMessage(@Nullable Object info);

   protected final ListenerRegistry4 getStream() {
      ListenerRegistry4 current = this.stream;
      // The assertion fails if init has not run or if reset has cleared the stream.
      Assertions.checkNotNull(current);
      return current;
   }

   @CallSuper
   public final void init(SelectionOwner owner, ListenerRegistry4 stream) {
      this.owner = owner;
      this.stream = stream;
   }

   protected final void notifyOwner() {
      SelectionOwner current = this.owner;
      if(current != null) {
         current.notifyOwner();
      }

   }


}
