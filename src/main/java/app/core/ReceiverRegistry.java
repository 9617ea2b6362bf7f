/*
 * Registers the app's broadcast receivers for media scanning, connectivity changes,
 * scan-notification deletion and widget actions, each at most once, against an application context
 * captured when the class loads. A lazily created singleton holds the receivers and their
 * registered flags, and registerAll runs the four registrations in order. handleIntent rebuilds a
 * forwarded intent on the main thread and hands it to MediaScannerReceiver.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.media.MediaScanNotificationManager;
import com.music.player.receiver.LpDynamicAppWidgetReceiver;
import com.music.player.receiver.MediaScannerReceiver;
import com.alvatix.base.receiver.ConnectivityChangedReceiver;

public class ReceiverRegistry {

   private static app.core.ReceiverRegistry instance;
   private boolean mediaScanRegistered = false;
   private boolean connectivityRegistered = false;
   private boolean notificationRegistered = false;
   private boolean widgetReceiverRegistered;
   /**
    * This is read once at class initialization. If it is null then, every registration method
    * returns without registering anything.
    */
   private static Context appContext = MusicPlayerApplication.getContext();

   private MediaScannerReceiver mediaScannerReceiver;
   private ConnectivityChangedReceiver connectivityReceiver;
   private MediaScanNotificationManager.MediaScanNotificationReceiver notificationReceiver;
   private LpDynamicAppWidgetReceiver widgetReceiver;

   private ReceiverRegistry() {}

   /**
    * Creation is synchronized on the class, so concurrent first calls share one instance.
    */
   public static app.core.ReceiverRegistry getInstance(){
      synchronized (app.core.ReceiverRegistry.class){
         if(instance == null){
            instance = new app.core.ReceiverRegistry();
         }
      }
      return instance;
   }

   /**
    * The incoming intent carries the real action and URI as the string extras actionString and
    * uriString. A new intent is rebuilt from them before it is handled.
    */
   private static void forwardIntent(Intent intent,Context context){
      Intent fwd = new Intent(intent.getStringExtra("actionString"));
      fwd.setData(app.core.Build2.parseUri(intent.getStringExtra("uriString")));
      MediaScannerReceiver.handleReceive(context, fwd);
   }

   private void registerConnectivityReceiver(Context ctx) {
      if(ctx==null){
         return;
      }
      // Both the receiver reference and the flag must be unset, so repeated calls register only
      // once.
      if (this.connectivityReceiver == null && !this.connectivityRegistered) {
         this.connectivityReceiver = new ConnectivityChangedReceiver();
         IntentFilter filter = new IntentFilter();
         filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
         filter.addAction("android.net.wifi.supplicant.CONNECTION_CHANGE");
         ctx.registerReceiver(this.connectivityReceiver, filter);
         this.connectivityRegistered = true;
      }
   }

   private void registerNotificationReceiver(Context ctx) {
      if(ctx==null){
         return;
      }
      if (this.notificationReceiver == null && !this.notificationRegistered) {
         this.notificationReceiver = new MediaScanNotificationManager.MediaScanNotificationReceiver();
         IntentFilter filter = new IntentFilter();
         filter.addAction("com.music.player.media.NOTIFICATION_DELETE");
         ctx.registerReceiver(this.notificationReceiver, filter);
         this.notificationRegistered = true;
      }
   }

    public void registerWidgetReceiver() {
        if(appContext==null){
            return;
        }
        if (this.widgetReceiver == null && !this.widgetReceiverRegistered) {
            this.widgetReceiver = new LpDynamicAppWidgetReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(MusicWidgetHelper.ACTION_UPDATE);
            filter.addAction(MusicWidgetHelper.ACTION_UPDATE_COVER);
            filter.addAction(MusicWidgetHelper.ACTION_PLAYPAUSE);
            filter.addAction(MusicWidgetHelper.ACTION_CLEAR);
            appContext.registerReceiver(this.widgetReceiver, filter);
            this.widgetReceiverRegistered = true;
        }
    }

   public void registerMediaScanReceiver() {
      if(appContext==null){
         return;
      }
      if (this.mediaScannerReceiver == null && !this.mediaScanRegistered) {
         this.mediaScannerReceiver = new MediaScannerReceiver();
         IntentFilter filter = new IntentFilter();
         filter.addAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
         filter.addAction("android.intent.action.MEDIA_MOUNTED");
         filter.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
         // With a data scheme set, only intents whose data uses the file scheme match this filter.
         filter.addDataScheme("file");
         appContext.registerReceiver(this.mediaScannerReceiver, filter);
         this.mediaScanRegistered = true;
      }

   }

   public void registerAll() {
      try {
         this.registerMediaScanReceiver();
         // These two take the context as a parameter, but both are given the same static
         // appContext.
         this.registerConnectivityReceiver(appContext);
         this.registerNotificationReceiver(appContext);
         this.registerWidgetReceiver();
      } catch (Exception e) {
         AdLogger.reportCaught(e);
      }

   }

   public void handleIntent(Context context,Intent intent) {
      // Forwarding runs asynchronously on the main thread, not inside this call.
      android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
      handler.post(() -> forwardIntent(intent,context));
   }

}
