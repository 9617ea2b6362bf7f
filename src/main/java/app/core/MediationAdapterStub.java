/*
 * Unpacks incoming binder transactions for the mediation adapter interface and hands each one to a
 * method the subclass implements. dispatchTransact switches on the transaction code and reads the
 * arguments from the data parcel in a fixed order. After the last read it passes the parcel to
 * enforceNoDataAvail, then calls the matching method. It writes the no-exception marker to the
 * reply, then any return value. Codes that match no case return false and leave the reply
 * untouched.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.zzbls;
import com.google.android.gms.internal.ads.zzbsa;
import com.google.android.gms.internal.ads.zzbxq;

import java.util.ArrayList;

/**
 * This class only unmarshals and marshals; every requestX, getX and lifecycle method it calls is
 * left to subclasses.
 */
public abstract class MediationAdapterStub extends RemoteBinderStub implements AdClient {
    public MediationAdapterStub() {
        // Registers this stub under the adapter descriptor; the listener lookups below use a
        // separate listener descriptor.
        super("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
    }

    /**
     * Handled codes are 1 to 28 and 30 to 37, and each handled code returns true. Code 29 and any
     * code outside that range reach default.
     */
    @Override
    protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Shared across the cases; each case that uses it assigns it first, whether to a local
        // object, a proxy or null.
        AdCallbackListener adCallbackListener;
        // These aliases name the same parcels as the parameters, so a read through data or parcel
        // advances one shared read position.
        int i = code;
        Parcel parcel = data;
        Parcel parcel2 = reply;
        switch (i) {
            // Banner request: context wrapper, zzq, zzl, string, listener binder, in that order. A
            // different write order on the sending side would misalign every later read.
            case 1:
                ObjectWrapper newInstance = ObjectWrapper.HELPER.asInterface(parcel.readStrongBinder());
                zzq createFromParcel = (zzq) ParcelUtils3.readParcelable(parcel, zzq.CREATOR);
                zzl createFromParcel2 = (zzl) ParcelUtils3.readParcelable(parcel, zzl.CREATOR);
                String readString = data.readString();
                IBinder readStrongBinder = parcel.readStrongBinder();
                // A null binder becomes a null listener, which is passed on unchanged.
                if (readStrongBinder != null) {
                    // When the binder belongs to this process, queryLocalInterface returns the
                    // local object, which is used directly. Otherwise a proxy is built that
                    // forwards calls over the binder.
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (queryLocalInterface instanceof AdCallbackListener) {
                        adCallbackListener = (AdCallbackListener) queryLocalInterface;
                    } else {
                        adCallbackListener = new MediationAdapterListenerProxy(readStrongBinder);
                    }
                } else {
                    adCallbackListener = null;
                }
                // Runs after the final read, so it sees the parcel position past every argument.
                ParcelUtils3.enforceNoDataAvail(data);
                requestBanner(newInstance, createFromParcel, createFromParcel2, readString, adCallbackListener);
                // The marker always precedes any result, so the reader can check for an exception
                // before reading values.
                parcel2.writeNoException();
                return true;
            // The wrapper is written after the marker, matching the order in every other reply
            // that returns a value.
            case 2:
                ObjectWrapper bannerView = getBannerView();
                parcel2.writeNoException();
                ParcelUtils3.writeParcelable(parcel2, bannerView);
                return true;
            // Interstitial request: the same layout as code 1, without the zzq.
            case 3:
                ObjectWrapper newInstance2 = ObjectWrapper.HELPER.asInterface(parcel.readStrongBinder());
                zzl createFromParcel3 = (zzl) ParcelUtils3.readParcelable(parcel, zzl.CREATOR);
                String readString2 = data.readString();
                IBinder readStrongBinder2 = parcel.readStrongBinder();
                if (readStrongBinder2 != null) {
                    IInterface queryLocalInterface2 = readStrongBinder2.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (queryLocalInterface2 instanceof AdCallbackListener) {
                        adCallbackListener = (AdCallbackListener) queryLocalInterface2;
                    } else {
                        adCallbackListener = new MediationAdapterListenerProxy(readStrongBinder2);
                    }
                } else {
                    adCallbackListener = null;
                }
                ParcelUtils3.enforceNoDataAvail(data);
                requestInterstitial(newInstance2, createFromParcel3, readString2, adCallbackListener);
                parcel2.writeNoException();
                return true;
            // Codes 4, 5, 8, 9 and 12 take no arguments and write only the marker.
            case 4:
                showInterstitial();
                parcel2.writeNoException();
                return true;
            case 5:
                destroy();
                parcel2.writeNoException();
                return true;
            // Like code 1, but a second string follows the first before the listener binder.
            case 6:
                ObjectWrapper newInstance3 = ObjectWrapper.HELPER.asInterface(parcel.readStrongBinder());
                zzq createFromParcel4 = (zzq) ParcelUtils3.readParcelable(parcel, zzq.CREATOR);
                zzl createFromParcel5 = (zzl) ParcelUtils3.readParcelable(parcel, zzl.CREATOR);
                String readString3 = data.readString();
                String readString4 = data.readString();
                IBinder readStrongBinder3 = parcel.readStrongBinder();
                if (readStrongBinder3 != null) {
                    IInterface queryLocalInterface3 = readStrongBinder3.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (queryLocalInterface3 instanceof AdCallbackListener) {
                        adCallbackListener = (AdCallbackListener) queryLocalInterface3;
                    } else {
                        adCallbackListener = new MediationAdapterListenerProxy(readStrongBinder3);
                    }
                } else {
                    adCallbackListener = null;
                }
                ParcelUtils3.enforceNoDataAvail(data);
                requestBannerWithId(newInstance3, createFromParcel4, createFromParcel5, readString3, readString4, adCallbackListener);
                parcel2.writeNoException();
                return true;
            // Like code 3, but a second string follows the first before the listener binder.
            case 7:
                ObjectWrapper newInstance4 = ObjectWrapper.HELPER.asInterface(parcel.readStrongBinder());
                zzl createFromParcel6 = (zzl) ParcelUtils3.readParcelable(parcel, zzl.CREATOR);
                String readString5 = data.readString();
                String readString6 = data.readString();
                IBinder readStrongBinder4 = parcel.readStrongBinder();
                if (readStrongBinder4 != null) {
                    IInterface queryLocalInterface4 = readStrongBinder4.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (queryLocalInterface4 instanceof AdCallbackListener) {
                        adCallbackListener = (AdCallbackListener) queryLocalInterface4;
                    } else {
                        adCallbackListener = new MediationAdapterListenerProxy(readStrongBinder4);
                    }
                } else {
                    adCallbackListener = null;
                }
                ParcelUtils3.enforceNoDataAvail(data);
                requestInterstitialWithId(newInstance4, createFromParcel6, readString5, readString6, adCallbackListener);
                parcel2.writeNoException();
                return true;
            case 8:
                pause();
                parcel2.writeNoException();
                return true;
            case 9:
                resume();
                parcel2.writeNoException();
                return true;
            // Native request: no listener binder here. The slot after the string holds an extras
            // binder, converted by MediationExtrasStub, and is followed by another string.
            case 10:
                ObjectWrapper newInstance5 = ObjectWrapper.HELPER.asInterface(parcel.readStrongBinder());
                zzl createFromParcel7 = (zzl) ParcelUtils3.readParcelable(parcel, zzl.CREATOR);
                String readString7 = data.readString();
                MediationExtras asInterface = MediationExtrasStub.asInterface(parcel.readStrongBinder());
                String readString8 = data.readString();
                ParcelUtils3.enforceNoDataAvail(data);
                requestNativeAd(newInstance5, createFromParcel7, readString7, asInterface, readString8);
                parcel2.writeNoException();
                return true;
            // Takes only a zzl and a string; there is no binder argument.
            case 11:
                zzl createFromParcel8 = (zzl) ParcelUtils3.readParcelable(parcel, zzl.CREATOR);
                String readString9 = data.readString();
                ParcelUtils3.enforceNoDataAvail(data);
                setAdRequest(createFromParcel8, readString9);
                parcel2.writeNoException();
                return true;
            case 12:
                notifyDestroyed();
                parcel2.writeNoException();
                return true;
            // The boolean result goes through ParcelUtils3.writeBoolean after the marker.
            case 13:
                boolean isInitialized = isInitialized();
                parcel2.writeNoException();
                ParcelUtils3.writeBoolean(parcel2, isInitialized);
                return true;
            // Rewarded request: after the listener come a zzbls and a string list.
            // createStringArrayList returns null when the sender wrote a null list, and that null
            // is passed on as is.
            case 14:
                ObjectWrapper newInstance6 = ObjectWrapper.HELPER.asInterface(parcel.readStrongBinder());
                zzl createFromParcel9 = (zzl) ParcelUtils3.readParcelable(parcel, zzl.CREATOR);
                String readString10 = data.readString();
                String readString11 = data.readString();
                IBinder readStrongBinder6 = parcel.readStrongBinder();
                if (readStrongBinder6 != null) {
                    IInterface queryLocalInterface5 = readStrongBinder6.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (queryLocalInterface5 instanceof AdCallbackListener) {
                        adCallbackListener = (AdCallbackListener) queryLocalInterface5;
                    } else {
                        adCallbackListener = new MediationAdapterListenerProxy(readStrongBinder6);
                    }
                } else {
                    adCallbackListener = null;
                }
                zzbls options = (zzbls) ParcelUtils3.readParcelable(parcel, zzbls.CREATOR);
                ArrayList<String> createStringArrayList = data.createStringArrayList();
                ParcelUtils3.enforceNoDataAvail(data);
                requestRewardedAd(newInstance6, createFromParcel9, readString10, readString11, adCallbackListener, options, createStringArrayList);
                parcel2.writeNoException();
                return true;
            // Codes 15 and 16 call no method and always answer with a null parcelable.
            case 15:
                parcel2.writeNoException();
                ParcelUtils3.writeParcelable(parcel2, null);
                return true;
            case 16:
                parcel2.writeNoException();
                ParcelUtils3.writeParcelable(parcel2, null);
                return true;
            // Codes 17 to 19 return bundles from the subclass, written after the marker with
            // ParcelUtils3.writeBundle.
            case 17:
                Bundle adInfo = getAdInfo();
                parcel2.writeNoException();
                ParcelUtils3.writeBundle(parcel2, adInfo);
                return true;
            case 18:
                Bundle networkInfo = getNetworkInfo();
                parcel2.writeNoException();
                ParcelUtils3.writeBundle(parcel2, networkInfo);
                return true;
            case 19:
                Bundle rewardedInfo = getRewardedInfo();
                parcel2.writeNoException();
                ParcelUtils3.writeBundle(parcel2, rewardedInfo);
                return true;
            // Takes a zzl followed by two strings, with no binder.
            case 20:
                zzl createFromParcel14 = (zzl) ParcelUtils3.readParcelable(parcel, zzl.CREATOR);
                String readString16 = data.readString();
                String readString17 = data.readString();
                ParcelUtils3.enforceNoDataAvail(data);
                showRewarded(createFromParcel14, readString16, readString17);
                parcel2.writeNoException();
                return true;
            // Code 21 reads one wrapper binder and passes it to setContext.
            case 21:
                ObjectWrapper asInterface8 = ObjectWrapper.HELPER.asInterface(parcel.readStrongBinder());
                ParcelUtils3.enforceNoDataAvail(data);
                setContext(asInterface8);
                parcel2.writeNoException();
                return true;
            // Always answers false without consulting the subclass.
            case 22:
                parcel2.writeNoException();
                ParcelUtils3.writeBoolean(parcel2, false);
                return true;
            // Reads a wrapper, an extras binder and a string list, in that order.
            case 23:
                ObjectWrapper asInterface2 = ObjectWrapper.HELPER.asInterface(parcel.readStrongBinder());
                MediationExtras asInterface3 = MediationExtrasStub.asInterface(parcel.readStrongBinder());
                ArrayList<String> createStringArrayList2 = data.createStringArrayList();
                ParcelUtils3.enforceNoDataAvail(data);
                initializeAdapter(asInterface2, asInterface3, createStringArrayList2);
                parcel2.writeNoException();
                return true;
            // Codes 24, 26 and 27 take no arguments and return one parcelable each.
            case 24:
                RemoteAdService versionInfo = getVersionInfo();
                parcel2.writeNoException();
                ParcelUtils3.writeParcelable(parcel2, versionInfo);
                return true;
            case 25:
                boolean readBoolean = ParcelUtils3.readBoolean(parcel);
                ParcelUtils3.enforceNoDataAvail(data);
                setImmersiveMode(readBoolean);
                parcel2.writeNoException();
                return true;
            case 26:
                RemoteVideoController videoController = getVideoController();
                parcel2.writeNoException();
                ParcelUtils3.writeParcelable(parcel2, videoController);
                return true;
            case 27:
                NativeAdDelegate bidderToken = getSdkInfo();
                parcel2.writeNoException();
                ParcelUtils3.writeParcelable(parcel2, bidderToken);
                return true;
            // Codes 28 and 32 share the layout of code 3 and differ only in the method they call.
            case 28:
                ObjectWrapper newInstance7 = ObjectWrapper.HELPER.asInterface(parcel.readStrongBinder());
                zzl createFromParcel10 = (zzl) ParcelUtils3.readParcelable(parcel, zzl.CREATOR);
                String readString12 = data.readString();
                IBinder readStrongBinder8 = parcel.readStrongBinder();
                if (readStrongBinder8 != null) {
                    IInterface queryLocalInterface6 = readStrongBinder8.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (queryLocalInterface6 instanceof AdCallbackListener) {
                        adCallbackListener = (AdCallbackListener) queryLocalInterface6;
                    } else {
                        adCallbackListener = new MediationAdapterListenerProxy(readStrongBinder8);
                    }
                } else {
                    adCallbackListener = null;
                }
                ParcelUtils3.enforceNoDataAvail(data);
                requestAppOpenAd(newInstance7, createFromParcel10, readString12, adCallbackListener);
                parcel2.writeNoException();
                return true;
            // Codes 30 and 37 each read a single wrapper binder.
            case 30:
                ObjectWrapper asInterface4 = ObjectWrapper.HELPER.asInterface(parcel.readStrongBinder());
                ParcelUtils3.enforceNoDataAvail(data);
                onContextReady(asInterface4);
                parcel2.writeNoException();
                return true;
            // After the wrapper, reads an options binder converted by AdapterInitCallbackStub,
            // then a list of zzbsa built with its CREATOR.
            case 31:
                ObjectWrapper asInterface5 = ObjectWrapper.HELPER.asInterface(parcel.readStrongBinder());
                AdOptions asInterface6 = AdapterInitCallbackStub.asInterface(parcel.readStrongBinder());
                ArrayList<zzbsa> createTypedArrayList = data.createTypedArrayList(zzbsa.CREATOR);
                ParcelUtils3.enforceNoDataAvail(data);
                setMuteState(asInterface5, asInterface6, createTypedArrayList);
                parcel2.writeNoException();
                return true;
            case 32:
                ObjectWrapper newInstance8 = ObjectWrapper.HELPER.asInterface(parcel.readStrongBinder());
                zzl createFromParcel11 = (zzl) ParcelUtils3.readParcelable(parcel, zzl.CREATOR);
                String readString13 = data.readString();
                IBinder readStrongBinder10 = parcel.readStrongBinder();
                if (readStrongBinder10 != null) {
                    IInterface queryLocalInterface7 = readStrongBinder10.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (queryLocalInterface7 instanceof AdCallbackListener) {
                        adCallbackListener = (AdCallbackListener) queryLocalInterface7;
                    } else {
                        adCallbackListener = new MediationAdapterListenerProxy(readStrongBinder10);
                    }
                } else {
                    adCallbackListener = null;
                }
                ParcelUtils3.enforceNoDataAvail(data);
                requestSplashAd(newInstance8, createFromParcel11, readString13, adCallbackListener);
                parcel2.writeNoException();
                return true;
            // Codes 33 and 34 return zzbxq values, which are written through the same writeBundle
            // call used for codes 17 to 19.
            case 33:
                zzbxq bannerAdInfo = getBannerAdInfo();
                parcel2.writeNoException();
                ParcelUtils3.writeBundle(parcel2, bannerAdInfo);
                return true;
            case 34:
                zzbxq nativeAdInfo = getNativeAdInfo();
                parcel2.writeNoException();
                ParcelUtils3.writeBundle(parcel2, nativeAdInfo);
                return true;
            // Same layout as code 6: wrapper, zzq, zzl, two strings, listener binder.
            case 35:
                ObjectWrapper newInstance9 = ObjectWrapper.HELPER.asInterface(parcel.readStrongBinder());
                zzq createFromParcel12 = (zzq) ParcelUtils3.readParcelable(parcel, zzq.CREATOR);
                zzl createFromParcel13 = (zzl) ParcelUtils3.readParcelable(parcel, zzl.CREATOR);
                String readString14 = data.readString();
                String readString15 = data.readString();
                IBinder readStrongBinder11 = parcel.readStrongBinder();
                if (readStrongBinder11 != null) {
                    IInterface queryLocalInterface8 = readStrongBinder11.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (queryLocalInterface8 instanceof AdCallbackListener) {
                        adCallbackListener = (AdCallbackListener) queryLocalInterface8;
                    } else {
                        adCallbackListener = new MediationAdapterListenerProxy(readStrongBinder11);
                    }
                } else {
                    adCallbackListener = null;
                }
                ParcelUtils3.enforceNoDataAvail(data);
                requestBannerWithSecondId(newInstance9, createFromParcel12, createFromParcel13, readString14, readString15, adCallbackListener);
                parcel2.writeNoException();
                return true;
            // Returns the subclass's InterscrollerAd as a parcelable.
            case 36:
                InterscrollerAd adapterInfo = getAdapterInfo();
                parcel2.writeNoException();
                ParcelUtils3.writeParcelable(parcel2, adapterInfo);
                return true;
            case 37:
                ObjectWrapper asInterface7 = ObjectWrapper.HELPER.asInterface(parcel.readStrongBinder());
                ParcelUtils3.enforceNoDataAvail(data);
                onAdClosed(asInterface7);
                parcel2.writeNoException();
                return true;
            // Unknown codes write nothing to the reply.
            default:
                return false;
        }
    }
}
