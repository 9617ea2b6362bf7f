/*
 * Decodes incoming Binder transactions for the client API and routes each numeric code to an
 * abstract factory method that subclasses implement. Each case reads its arguments from the data
 * parcel in a fixed order, checks the parcel after the last read, calls the factory, then writes a
 * no-exception header and the returned object to the reply. The read order must match the order in
 * which the caller wrote the fields, so adding or reordering an argument on one side shifts every
 * later read. Codes 4 and 7 read their wrapper but reply with null, and unknown codes return
 * false.
 */
package app.core;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzq;

public abstract class ClientApiStub extends BinderStub implements ClientApi {
   public ClientApiStub() {
      // The descriptor passed to the base class names the remote interface that this stub serves.
      super("com.google.android.gms.ads.internal.client.IClientApi");
   }

   @Override
   protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch(code) {
      // Code 1 reads wrapper, ad size, ad unit id, adapter creator and client version, in that
      // order; codes 2 and 13 read the same sequence but call different factories.
      case 1: {
         IObjectWrapper wrapper = IObjectWrapper.CONVERTER.asInterface(data.readStrongBinder());
         zzq adSize = (zzq)ParcelUtils3.readParcelable(data, zzq.CREATOR);
         String adUnitId = data.readString();
         IRemoteStore adapterCreator = AdapterCreatorStub.asInterface(data.readStrongBinder());
         int clientVersion = data.readInt();
         // Called after every argument has been read, so it must stay last among the reads in each
         // case.
         ParcelUtils3.enforceNoDataAvail(data);
         IAdManager adManager = this.createAdManager(wrapper, adSize, adUnitId, adapterCreator, clientVersion);
         // The no-exception header goes before the result, following the usual Binder reply layout
         // that the calling side reads back in the same order.
         reply.writeNoException();
         ParcelUtils3.writeParcelable(reply, adManager);
         return true;
      }
      case 2: {
         IObjectWrapper wrapper = IObjectWrapper.CONVERTER.asInterface(data.readStrongBinder());
         zzq adSize = (zzq)ParcelUtils3.readParcelable(data, zzq.CREATOR);
         String adUnitId = data.readString();
         IRemoteStore adapterCreator = AdapterCreatorStub.asInterface(data.readStrongBinder());
         int clientVersion = data.readInt();
         ParcelUtils3.enforceNoDataAvail(data);
         IAdManager adManager = this.createSearchAdManager(wrapper, adSize, adUnitId, adapterCreator, clientVersion);
         reply.writeNoException();
         ParcelUtils3.writeParcelable(reply, adManager);
         return true;
      }
      // Code 3 has no ad size: wrapper, ad unit id, adapter creator, client version; code 12 uses
      // the same layout.
      case 3: {
         IObjectWrapper wrapper = IObjectWrapper.CONVERTER.asInterface(data.readStrongBinder());
         String adUnitId = data.readString();
         IRemoteStore adapterCreator = AdapterCreatorStub.asInterface(data.readStrongBinder());
         int clientVersion = data.readInt();
         ParcelUtils3.enforceNoDataAvail(data);
         IAdLoaderBuilder adLoader = this.createAdLoader(wrapper, adUnitId, adapterCreator, clientVersion);
         reply.writeNoException();
         ParcelUtils3.writeParcelable(reply, adLoader);
         return true;
      }
      // Code 4 reads the wrapper binder only to move the parcel past it before the check, then
      // replies with null; code 7 does the same.
      case 4: {
         IObjectWrapper.CONVERTER.asInterface(data.readStrongBinder());
         ParcelUtils3.enforceNoDataAvail(data);
         reply.writeNoException();
         ParcelUtils3.writeParcelable(reply, null);
         return true;
      }
      // Code 5 reads two wrappers in order and no version number.
      case 5: {
         IObjectWrapper wrapper = IObjectWrapper.CONVERTER.asInterface(data.readStrongBinder());
         IObjectWrapper secondWrapper = IObjectWrapper.CONVERTER.asInterface(data.readStrongBinder());
         ParcelUtils3.enforceNoDataAvail(data);
         INativeAdViewDelegate nativeAdView = this.createNativeAdView(wrapper, secondWrapper);
         reply.writeNoException();
         ParcelUtils3.writeParcelable(reply, nativeAdView);
         return true;
      }
      // Code 6 reads wrapper, adapter creator and client version; codes 14 and 15 share this
      // layout.
      case 6: {
         IObjectWrapper wrapper = IObjectWrapper.CONVERTER.asInterface(data.readStrongBinder());
         IRemoteStore adapterCreator = AdapterCreatorStub.asInterface(data.readStrongBinder());
         int clientVersion = data.readInt();
         ParcelUtils3.enforceNoDataAvail(data);
         IMobileAdsSettingManager settings = this.createMobileAdsSettings(wrapper, adapterCreator, clientVersion);
         reply.writeNoException();
         ParcelUtils3.writeParcelable(reply, settings);
         return true;
      }
      case 7: {
         IObjectWrapper.CONVERTER.asInterface(data.readStrongBinder());
         ParcelUtils3.enforceNoDataAvail(data);
         reply.writeNoException();
         ParcelUtils3.writeParcelable(reply, null);
         return true;
      }
      // Code 8 takes only the wrapper.
      case 8: {
         IObjectWrapper wrapper = IObjectWrapper.CONVERTER.asInterface(data.readStrongBinder());
         ParcelUtils3.enforceNoDataAvail(data);
         IVersionInfo versionInfo = this.getVersionInfo(wrapper);
         reply.writeNoException();
         ParcelUtils3.writeParcelable(reply, versionInfo);
         return true;
      }
      // Code 9 reads the wrapper, then the client version, with no adapter creator.
      case 9: {
         IObjectWrapper wrapper = IObjectWrapper.CONVERTER.asInterface(data.readStrongBinder());
         int clientVersion = data.readInt();
         ParcelUtils3.enforceNoDataAvail(data);
         IAdSignals adSignals = this.createAdSignals(wrapper, clientVersion);
         reply.writeNoException();
         ParcelUtils3.writeParcelable(reply, adSignals);
         return true;
      }
      // Like code 1 but without an adapter creator: the version int follows the ad unit id
      // directly.
      case 10: {
         IObjectWrapper wrapper = IObjectWrapper.CONVERTER.asInterface(data.readStrongBinder());
         zzq adSize = (zzq)ParcelUtils3.readParcelable(data, zzq.CREATOR);
         String adUnitId = data.readString();
         int clientVersion = data.readInt();
         ParcelUtils3.enforceNoDataAvail(data);
         IAdManager adManager = this.createBannerAdManager(wrapper, adSize, adUnitId, clientVersion);
         reply.writeNoException();
         ParcelUtils3.writeParcelable(reply, adManager);
         return true;
      }
      // Code 11 reads three wrappers, passed to the factory in the order they were written.
      case 11: {
         IObjectWrapper wrapper = IObjectWrapper.CONVERTER.asInterface(data.readStrongBinder());
         IObjectWrapper secondWrapper = IObjectWrapper.CONVERTER.asInterface(data.readStrongBinder());
         IObjectWrapper thirdWrapper = IObjectWrapper.CONVERTER.asInterface(data.readStrongBinder());
         ParcelUtils3.enforceNoDataAvail(data);
         IConnectionCallback connectionCallback = this.createConnectionCallback(wrapper, secondWrapper, thirdWrapper);
         reply.writeNoException();
         ParcelUtils3.writeParcelable(reply, connectionCallback);
         return true;
      }
      case 12: {
         IObjectWrapper wrapper = IObjectWrapper.CONVERTER.asInterface(data.readStrongBinder());
         String adUnitId = data.readString();
         IRemoteStore adapterCreator = AdapterCreatorStub.asInterface(data.readStrongBinder());
         int clientVersion = data.readInt();
         ParcelUtils3.enforceNoDataAvail(data);
         ILoadListener loadListener = this.createLoadListener(wrapper, adUnitId, adapterCreator, clientVersion);
         reply.writeNoException();
         ParcelUtils3.writeParcelable(reply, loadListener);
         return true;
      }
      case 13: {
         IObjectWrapper wrapper = IObjectWrapper.CONVERTER.asInterface(data.readStrongBinder());
         zzq adSize = (zzq)ParcelUtils3.readParcelable(data, zzq.CREATOR);
         String adUnitId = data.readString();
         IRemoteStore adapterCreator = AdapterCreatorStub.asInterface(data.readStrongBinder());
         int clientVersion = data.readInt();
         ParcelUtils3.enforceNoDataAvail(data);
         IAdManager adManager = this.createRemoteAdManager(wrapper, adSize, adUnitId, adapterCreator, clientVersion);
         reply.writeNoException();
         ParcelUtils3.writeParcelable(reply, adManager);
         return true;
      }
      case 14: {
         IObjectWrapper wrapper = IObjectWrapper.CONVERTER.asInterface(data.readStrongBinder());
         IRemoteStore adapterCreator = AdapterCreatorStub.asInterface(data.readStrongBinder());
         int clientVersion = data.readInt();
         ParcelUtils3.enforceNoDataAvail(data);
         IRewardedAdLoader rewardedAdLoader = this.createRewardedAdLoader(wrapper, adapterCreator, clientVersion);
         reply.writeNoException();
         ParcelUtils3.writeParcelable(reply, rewardedAdLoader);
         return true;
      }
      case 15: {
         IObjectWrapper wrapper = IObjectWrapper.CONVERTER.asInterface(data.readStrongBinder());
         IRemoteStore adapterCreator = AdapterCreatorStub.asInterface(data.readStrongBinder());
         int clientVersion = data.readInt();
         ParcelUtils3.enforceNoDataAvail(data);
         IRewardedInterstitial rewardedInterstitial = this.createRewardedInterstitial(wrapper, adapterCreator, clientVersion);
         reply.writeNoException();
         ParcelUtils3.writeParcelable(reply, rewardedInterstitial);
         return true;
      }
      // Like code 6, with a message listener binder read after the version, so that binder must be
      // written last.
      case 16: {
         IObjectWrapper wrapper = IObjectWrapper.CONVERTER.asInterface(data.readStrongBinder());
         IRemoteStore adapterCreator = AdapterCreatorStub.asInterface(data.readStrongBinder());
         int clientVersion = data.readInt();
         MessageListener messageListener = MessageListenerStub.asInterface(data.readStrongBinder());
         ParcelUtils3.enforceNoDataAvail(data);
         IAdEventListener adEventListener = this.createAdEventListener(wrapper, adapterCreator, clientVersion, messageListener);
         reply.writeNoException();
         ParcelUtils3.writeParcelable(reply, adEventListener);
         return true;
      }
      // Unrecognised codes return false without writing anything to the reply.
      default:
         return false;
      }
   }
}
