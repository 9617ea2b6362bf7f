/*
 * Client-side binder proxy for a remote mediation adapter. Each method takes a request parcel from
 * the base class, writes its arguments in a fixed order, and sends a transaction whose numeric
 * code picks the remote operation. Void methods use transactForVoid. Getters use
 * transactForResult, read one value from the reply, and recycle the reply before returning.
 * Interfaces that come back as binders resolve to a local object when one lives in this process;
 * otherwise they are wrapped in a proxy. Both the write order and the codes must match the remote
 * implementation exactly.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.zzbls;
import com.google.android.gms.internal.ads.zzbxq;

import java.util.List;

public final class MediationAdapterProxy extends RemoteStub implements AdClient {
  @Override
  public final RemoteVideoController getAdCallback() throws RemoteException {
    // The reply holds one strong binder, which the helper turns into a video controller before the
    // parcel is recycled, since a recycled parcel may be reused.
    Parcel parcel2 = transactForResult(26, newRequestParcel());
    RemoteVideoController callback =
        com.google.android.gms.ads.internal.client.ud3.ʍ(parcel2.readStrongBinder());
    parcel2.recycle();
    return callback;
  }

  @Override
  public final InterscrollerAd getInterscrollerAd() throws RemoteException {
    Parcel parcel2 = transactForResult(36, newRequestParcel());
    IBinder binder = parcel2.readStrongBinder();
    InterscrollerAd interscroller;
    // A null binder means the remote side returned no interscroller ad, so null is passed back
    // instead of a proxy around nothing.
    if (binder == null) {
      interscroller = null;
    } else {
      // queryLocalInterface returns the real object when the binder lives in this process, which
      // avoids an extra IPC round trip; otherwise a proxy is built around the binder.
      IInterface queryLocalInterface =
          binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationInterscrollerAd");
      if (queryLocalInterface instanceof InterscrollerAd) {
        interscroller = (InterscrollerAd) queryLocalInterface;
      } else {
        interscroller = new InterscrollerAdProxy(binder);
      }
    }
    parcel2.recycle();
    return interscroller;
  }

  @Override
  public final NativeAdDelegate getUnifiedNativeAdMapper() throws RemoteException {
    Parcel parcel2 = transactForResult(27, newRequestParcel());
    IBinder binder = parcel2.readStrongBinder();
    NativeAdDelegate nativeDelegate;
    // Resolves the result the same way as the interscroller getter: null, then a local instance,
    // then a proxy, keyed on the unified native mapper descriptor.
    if (binder == null) {
      nativeDelegate = null;
    } else {
      IInterface queryLocalInterface =
          binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
      if (queryLocalInterface instanceof NativeAdDelegate) {
        nativeDelegate = (NativeAdDelegate) queryLocalInterface;
      } else {
        nativeDelegate = new UnifiedNativeAdMapperProxy(binder);
      }
    }
    parcel2.recycle();
    return nativeDelegate;
  }

  @Override
  public final zzbxq getNativeAdResponse() throws RemoteException {
    Parcel parcel2 = transactForResult(33, newRequestParcel());
    // Reads one parcelable response through the zzbxq CREATOR; the backup getter below differs
    // only in its transaction code.
    zzbxq response = (zzbxq) ParcelUtils3.readParcelable(parcel2, zzbxq.CREATOR);
    parcel2.recycle();
    return response;
  }

  @Override
  public final zzbxq getNativeAdResponseBackup() throws RemoteException {
    Parcel parcel2 = transactForResult(34, newRequestParcel());
    zzbxq response = (zzbxq) ParcelUtils3.readParcelable(parcel2, zzbxq.CREATOR);
    parcel2.recycle();
    return response;
  }

  @Override
  public final ObjectWrapper getAdView() throws RemoteException {
    Parcel parcel2 = transactForResult(2, newRequestParcel());
    // asInterface performs the standard AIDL conversion from the returned binder to an
    // ObjectWrapper.
    ObjectWrapper wrap = ObjectWrapper.Stub.asInterface(parcel2.readStrongBinder());
    parcel2.recycle();
    return wrap;
  }

  @Override
  public final void pause() throws RemoteException {
    // Lifecycle commands send no arguments beyond what the fresh request parcel already holds.
    transactForVoid(5, newRequestParcel());
  }

  @Override
  public final void destroy() throws RemoteException {
    transactForVoid(4, newRequestParcel());
  }

  @Override
  public final boolean isInitialized() throws RemoteException {
    Parcel parcel2 = transactForResult(22, newRequestParcel());
    // The reply carries a single boolean decoded by the helper; the loading state below is read
    // the same way.
    boolean initialized = ParcelUtils3.readBoolean(parcel2);
    parcel2.recycle();
    return initialized;
  }

  @Override
  public final void showInterstitial() throws RemoteException {
    transactForVoid(9, newRequestParcel());
  }

  @Override
  public final void showAd() throws RemoteException {
    transactForVoid(12, newRequestParcel());
  }

  @Override
  public final NativeContentAdMapperProxy getNativeContentAdMapper() throws RemoteException {
    Parcel parcel2 = transactForResult(16, newRequestParcel());
    IBinder binder = parcel2.readStrongBinder();
    NativeContentAdMapperProxy contentMapper;
    // Follows the same resolution as the other mapper getters: null stays null, a local instance
    // is reused, and anything else is wrapped in a proxy.
    if (binder == null) {
      contentMapper = null;
    } else {
      IInterface queryLocalInterface =
          binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.INativeContentAdMapper");
      if (queryLocalInterface instanceof NativeContentAdMapperProxy) {
        contentMapper = (NativeContentAdMapperProxy) queryLocalInterface;
      } else {
        contentMapper = new NativeContentAdMapperProxy(binder);
      }
    }
    parcel2.recycle();
    return contentMapper;
  }

  @Override
  public final NativeAppInstallAdMapperProxy getNativeAppInstallAdMapper() throws RemoteException {
    Parcel parcel2 = transactForResult(15, newRequestParcel());
    IBinder binder = parcel2.readStrongBinder();
    NativeAppInstallAdMapperProxy installMapper;
    if (binder == null) {
      installMapper = null;
    } else {
      IInterface queryLocalInterface =
          binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper");
      if (queryLocalInterface instanceof NativeAppInstallAdMapperProxy) {
        installMapper = (NativeAppInstallAdMapperProxy) queryLocalInterface;
      } else {
        installMapper = new NativeAppInstallAdMapperProxy(binder);
      }
    }
    parcel2.recycle();
    return installMapper;
  }

  @Override
  public final void stop() throws RemoteException {
    transactForVoid(8, newRequestParcel());
  }

  @Override
  public final boolean isLoading() throws RemoteException {
    Parcel parcel2 = transactForResult(13, newRequestParcel());
    boolean loading = ParcelUtils3.readBoolean(parcel2);
    parcel2.recycle();
    return loading;
  }

  @Override
  public final void loadBannerAd(
      ObjectWrapper objectWrapper, zzl request, String str, String str2, AdCallbackListener eventStub)
      throws RemoteException {
    // The field order is the wire contract: wrapper, request, two strings, then the listener.
    // Reordering or dropping a write shifts every later field on the remote side.
    Parcel newRequestParcel = newRequestParcel();
    ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
    ParcelUtils3.writeParcelable(newRequestParcel, request);
    newRequestParcel.writeString(str);
    newRequestParcel.writeString(str2);
    ParcelUtils3.writeStrongInterface(newRequestParcel, eventStub);
    transactForVoid(7, newRequestParcel);
  }

  @Override
  public final void loadInterstitialAd(
      ObjectWrapper objectWrapper, zzl request, String str, AdCallbackListener eventStub)
      throws RemoteException {
    // Same layout as the banner load, minus the second string.
    Parcel newRequestParcel = newRequestParcel();
    ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
    ParcelUtils3.writeParcelable(newRequestParcel, request);
    newRequestParcel.writeString(str);
    ParcelUtils3.writeStrongInterface(newRequestParcel, eventStub);
    transactForVoid(28, newRequestParcel);
  }

  @Override
  public final void setImmersiveMode(boolean z) throws RemoteException {
    Parcel newRequestParcel = newRequestParcel();
    // The boolean goes through the helper so that both sides agree on how it is encoded.
    ParcelUtils3.writeBoolean(newRequestParcel, z);
    transactForVoid(25, newRequestParcel);
  }

  @Override
  public final void loadInterscrollerAd(
      ObjectWrapper objectWrapper,
      zzq size,
      zzl request,
      String str,
      String str2,
      AdCallbackListener eventStub)
      throws RemoteException {
    // The size is written before the request, so from the second field on this layout differs from
    // the banner load without a size.
    Parcel newRequestParcel = newRequestParcel();
    ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
    ParcelUtils3.writeParcelable(newRequestParcel, size);
    ParcelUtils3.writeParcelable(newRequestParcel, request);
    newRequestParcel.writeString(str);
    newRequestParcel.writeString(str2);
    ParcelUtils3.writeStrongInterface(newRequestParcel, eventStub);
    transactForVoid(35, newRequestParcel);
  }

  @Override
  public final void loadNativeAd(
      ObjectWrapper objectWrapper,
      zzl request,
      String str,
      MediationExtras nativeAdapter,
      String str2)
      throws RemoteException {
    Parcel newRequestParcel = newRequestParcel();
    ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
    ParcelUtils3.writeParcelable(newRequestParcel, request);
    // str is written in the string slot
    newRequestParcel.writeString(str);
    // Here the extras interface sits between the two strings rather than after them.
    ParcelUtils3.writeStrongInterface(newRequestParcel, nativeAdapter);
    newRequestParcel.writeString(str2);
    transactForVoid(10, newRequestParcel);
  }

  @Override
  public final void loadBannerAdSized(
      ObjectWrapper objectWrapper,
      zzq size,
      zzl request,
      String str,
      String str2,
      AdCallbackListener eventStub)
      throws RemoteException {
    Parcel newRequestParcel = newRequestParcel();
    ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
    ParcelUtils3.writeParcelable(newRequestParcel, size);
    ParcelUtils3.writeParcelable(newRequestParcel, request);
    newRequestParcel.writeString(str);
    newRequestParcel.writeString(str2);
    ParcelUtils3.writeStrongInterface(newRequestParcel, eventStub);
    // Uses the same layout as the interscroller load but a different transaction code.
    transactForVoid(6, newRequestParcel);
  }

  @Override
  public final void setContext(ObjectWrapper objectWrapper) throws RemoteException {
    Parcel newRequestParcel = newRequestParcel();
    ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
    transactForVoid(37, newRequestParcel);
  }

  @Override
  public final void setAdRequest(zzl request, String str) throws RemoteException {
    Parcel newRequestParcel = newRequestParcel();
    // Writes the request followed by one string, with no wrapper in front.
    ParcelUtils3.writeParcelable(newRequestParcel, request);
    newRequestParcel.writeString(str);
    transactForVoid(11, newRequestParcel);
  }

  @Override
  public final void setActivity(ObjectWrapper objectWrapper) throws RemoteException {
    Parcel newRequestParcel = newRequestParcel();
    ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
    transactForVoid(30, newRequestParcel);
  }

  @Override
  public final void loadNativeAdMapped(
      ObjectWrapper objectWrapper, zzl request, String str, String str2, AdCallbackListener eventStub,
      zzbls options, List list) throws RemoteException {
    Parcel newRequestParcel = newRequestParcel();
    ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
    ParcelUtils3.writeParcelable(newRequestParcel, request);
    newRequestParcel.writeString(str);
    newRequestParcel.writeString(str2);
    ParcelUtils3.writeStrongInterface(newRequestParcel, eventStub);
    ParcelUtils3.writeParcelable(newRequestParcel, options);
    // The list goes out with writeStringList after the options parcelable, so its elements must be
    // Strings.
    newRequestParcel.writeStringList(list);
    transactForVoid(14, newRequestParcel);
  }

  @Override
  public final void setNativeAdOptions(ObjectWrapper objectWrapper, AdOptions publicExtensions, List list)
      throws RemoteException {
    Parcel newRequestParcel = newRequestParcel();
    ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
    ParcelUtils3.writeStrongInterface(newRequestParcel, publicExtensions);
    // Unlike the string lists elsewhere, this list is written as typed parcelables, so its
    // elements must implement Parcelable.
    newRequestParcel.writeTypedList(list);
    transactForVoid(31, newRequestParcel);
  }

  @Override
  public final void setAdTypes(ObjectWrapper objectWrapper, MediationExtras nativeAdapter, List list)
      throws RemoteException {
    Parcel newRequestParcel = newRequestParcel();
    ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
    ParcelUtils3.writeStrongInterface(newRequestParcel, nativeAdapter);
    // Writes the wrapper, then the extras interface, then a list of strings.
    newRequestParcel.writeStringList(list);
    transactForVoid(23, newRequestParcel);
  }

  @Override
  public final void resumeAds(ObjectWrapper objectWrapper) throws RemoteException {
    Parcel newRequestParcel = newRequestParcel();
    ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
    transactForVoid(21, newRequestParcel);
  }

  @Override
  public final void loadAppOpenAd(
      ObjectWrapper objectWrapper, zzl request, String str, AdCallbackListener eventStub)
      throws RemoteException {
    // The app-open load uses the same layout as the interstitial load under its own transaction
    // code.
    Parcel newRequestParcel = newRequestParcel();
    ParcelUtils3.writeStrongInterface(newRequestParcel, objectWrapper);
    ParcelUtils3.writeParcelable(newRequestParcel, request);
    newRequestParcel.writeString(str);
    ParcelUtils3.writeStrongInterface(newRequestParcel, eventStub);
    transactForVoid(32, newRequestParcel);
  }

  MediationAdapterProxy(IBinder binder) {
    // This descriptor names the remote interface and must match the one the service declares.
    super(binder, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
  }
}
