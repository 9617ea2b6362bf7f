/*
 * Decodes incoming native content ad binder transactions and routes each code to one abstract
 * getter or action, writing the result into the reply. Codes 2 through 17 are handled; any other
 * code, including 1, returns false. The touch, custom click and click codes first read a single
 * Bundle argument.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class NativeContentAdStub extends BinderStub implements NativeContentAd {
  @Override
  protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    String text;
    ObjectWrapper wrapper;
    // Cases are out of numeric order; only the code values matter, and text and wrapper can be
    // reused because every case returns.
    switch(code) {
    default:
      return false;
    case 17:
      text = this.getStarRating();
      // The status header always precedes the payload because the caller reads the header before
      // the value; swapping them would misparse the reply.
      reply.writeNoException();
      reply.writeString(text);
      return true;
    case 16:
      wrapper = this.getAdChoicesContent();
      reply.writeNoException();
      ParcelUtils3.writeValue(reply, wrapper);
      return true;
    case 15:
      ItemListService mediaContent = this.getMediaContent();
      reply.writeNoException();
      ParcelUtils3.writeValue(reply, mediaContent);
      return true;
    case 13:
      // The Bundle is read and enforceNoDataAvail is called before the implementation runs, so no
      // side effect happens until the arguments are consumed.
      Bundle customClickBundle = (Bundle)ParcelUtils3.readParcelable(data, Bundle.CREATOR);
      ParcelUtils3.enforceNoDataAvail(data);
      boolean customClick = this.isCustomClick(customClickBundle);
      reply.writeNoException();
      ParcelUtils3.writeBoolean(reply, customClick);
      return true;
    case 12:
      Bundle touchBundle = (Bundle)ParcelUtils3.readParcelable(data, Bundle.CREATOR);
      ParcelUtils3.enforceNoDataAvail(data);
      this.reportTouch(touchBundle);
      reply.writeNoException();
      return true;
    case 11:
      RemoteVideoController videoController = this.getVideoController();
      reply.writeNoException();
      ParcelUtils3.writeValue(reply, videoController);
      return true;
    case 10:
      this.recordImpression();
      reply.writeNoException();
      return true;
    case 9:
      Bundle extras = this.getExtras();
      reply.writeNoException();
      ParcelUtils3.writeBundle(reply, extras);
      return true;
    case 8:
      text = this.getAdvertiser();
      reply.writeNoException();
      reply.writeString(text);
      return true;
    case 7:
      text = this.getCallToAction();
      reply.writeNoException();
      reply.writeString(text);
      return true;
    case 6:
      NativeAdImage icon = this.getIcon();
      reply.writeNoException();
      ParcelUtils3.writeValue(reply, icon);
      return true;
    case 5:
      text = this.getBody();
      reply.writeNoException();
      reply.writeString(text);
      return true;
    case 4:
      List images = this.getImages();
      reply.writeNoException();
      // writeList writes each element by its runtime type.
      reply.writeList(images);
      return true;
    case 3:
      text = this.getHeadline();
      reply.writeNoException();
      reply.writeString(text);
      return true;
    case 2:
      wrapper = this.getMediaView();
      reply.writeNoException();
      ParcelUtils3.writeValue(reply, wrapper);
      return true;
    case 14:
      Bundle clickBundle = (Bundle)ParcelUtils3.readParcelable(data, Bundle.CREATOR);
      ParcelUtils3.enforceNoDataAvail(data);
      this.performClick(clickBundle);
      reply.writeNoException();
      return true;
    }
  }

  public NativeContentAdStub() {
    super("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
  }
}
