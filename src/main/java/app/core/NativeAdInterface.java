/*
 * Binder interface for a native ad, where every call may throw RemoteException. The getters return
 * text fields, star rating, extras and wrapped remote objects. The methods that take a Bundle
 * report clicks, touches and views to the remote side, and one method records the impression.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface NativeAdInterface extends IInterface {

  List getImageList() throws RemoteException;

  ItemListService getItemList() throws RemoteException;

  ObjectWrapper getAdvertiser() throws RemoteException;

  double getStarRating() throws RemoteException;

  ObjectWrapper getMediaContent() throws RemoteException;

  String getBody() throws RemoteException;

  AdChoicesInfo getAdChoicesInfo() throws RemoteException;

  String getCallToAction() throws RemoteException;

  String getPrice() throws RemoteException;

  String getStore() throws RemoteException;

  String getHeadline() throws RemoteException;

  String getOrigin() throws RemoteException;

  Bundle getExtras() throws RemoteException;

  RemoteVideoController getImages() throws RemoteException;

  /**
   * The boolean comes back from the remote implementation.
   */
  boolean handleClick(Bundle bundle) throws RemoteException;

  void recordImpression() throws RemoteException;

  void reportTouchEvent(Bundle bundle) throws RemoteException;

  void trackView(Bundle bundle) throws RemoteException;
}
