/*
 * Keeps one process-wide volume level and pushes every change to each session in a lazily created
 * registry. It also ties viewability tracking and a volume observer to the host's resume and
 * pause. init must run before onResume or onPause, because both use the observer that init
 * creates. On resume the manager registers itself with ActivityCallbacks, so foreground changes
 * start or stop tracking.
 */
package app.core;

import android.content.Context;
import android.os.Handler;

public final class AudioVolumeManager implements ActivityCallbacks.Listener {

   private static AudioVolumeManager instance;

   private final Placeholder settingsHolder;

   /**
    * Created on the first setVolume call and null until then.
    */
   private SessionRegistry activeSessions;

   private VolumeObserver volumeObserver;

   private final EmptyPlaceholder sessionFactory;

   private float volume = 0.0F;

   /**
    * The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
    * that has one.
    */
   public final void init(Context context) {
       VolumeCalculator volumeCalculator = new VolumeCalculator();
       Handler handler = new Handler();
       this.volumeObserver = new VolumeObserver(handler, context, volumeCalculator, this, null);
   }

   public final void setVolume(float volume) {
       this.volume = volume;
       if (this.activeSessions == null) {
           this.activeSessions = SessionRegistry.create();
       }

       for (SessionRegistry.Session session : this.activeSessions.getAll()) {
           session.setVolume(volume);
       }
   }

   public final void onResume() {
       ActivityCallbacks.getInstance().registerListener(this);
       ActivityCallbacks.getInstance().startListening();
       ViewabilityTracker.getInstance().startTracking();
       this.volumeObserver.register();
   }

   public final void onPause() {
       ViewabilityTracker.getInstance().stopTracking();
       ActivityCallbacks.getInstance().stopListening();
       this.volumeObserver.unregister();
   }

   public AudioVolumeManager(EmptyPlaceholder sessionFactory, Placeholder settingsHolder) {
       this.sessionFactory = sessionFactory;
       this.settingsHolder = settingsHolder;
   }

   public static AudioVolumeManager getInstance() {
       if (instance == null) {
           Placeholder settingsHolder = new Placeholder();
           EmptyPlaceholder sessionFactory = new EmptyPlaceholder();
           instance = new AudioVolumeManager(sessionFactory, settingsHolder);
       }

       return instance;
   }

   /** The tracking pauses while the app is in the background. */
   @Override
   public void onAppStateChanged(boolean foreground) {
       if (foreground) {
           ViewabilityTracker.getInstance().startTracking();
       } else {
           ViewabilityTracker.getInstance().stopTracking();
       }
   }

   /**
    * Returns 0.0 until setVolume has been called.
    */
   public final float getVolume() {
       return this.volume;
   }
}
