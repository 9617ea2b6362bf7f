/*
 * A client-side proxy for a remote native ad image. Each getter sends a fresh request parcel
 * through RemoteStub with its own transaction code and reads one value from the reply. The codes
 * are 1 for the drawable, 2 for the URI, 3 for the scale, 4 for the width and 5 for the height.
 * Each reply parcel is recycled right after its value is read, so nothing may read from it
 * afterwards.
 */
package app.core;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NativeAdImageProxy extends RemoteStub implements NativeAdImage {
   @Override
   public final double getScale() throws RemoteException {
      Parcel reply = this.transactForResult(3, this.newRequestParcel());
      double scale = reply.readDouble();
      reply.recycle();
      return scale;
   }

   @Override
   public final int getHeight() throws RemoteException {
      Parcel reply = this.transactForResult(5, this.newRequestParcel());
      int height = reply.readInt();
      reply.recycle();
      return height;
   }

   @Override
   public final Uri getUri() throws RemoteException {
      Parcel reply = this.transactForResult(2, this.newRequestParcel());
      Uri uri = (Uri)ParcelUtils3.readParcelable(reply, Uri.CREATOR);
      reply.recycle();
      return uri;
   }

   @Override
   public final RemoteObject getDrawable() throws RemoteException {
      Parcel reply = this.transactForResult(1, this.newRequestParcel());
      // The reply's binder is turned into a RemoteObject through asInterface rather than returned
      // as a raw binder.
      RemoteObject drawable = RemoteObject.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return drawable;
   }

   @Override
   public final int getWidth() throws RemoteException {
      Parcel reply = this.transactForResult(4, this.newRequestParcel());
      int width = reply.readInt();
      reply.recycle();
      return width;
   }

   NativeAdImageProxy(IBinder binder) {
      super(binder, "com.google.android.gms.ads.internal.formats.client.INativeAdImage");
   }
}
