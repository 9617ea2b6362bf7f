/*
 * Declares a cross-process Binder interface whose methods cover event tracking, media and playlist
 * queries and updates, event-bus posts and ad loading for the video player. Stub is the receiving
 * side: a subclass implements the methods, the framework hands each incoming call to onTransact,
 * and onTransact picks the method by transaction code, reads its arguments from the request Parcel
 * and writes the result into the reply. The byte layout for each code must match, field for field,
 * what the sending side writes.
 */
package app.core;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.music.player.feature.player.entity.MediaListPageResult;
import com.music.player.media.MediaWrapper;
import com.alvatix.exoplayer.impl.VideoPlayInfo;

import java.util.List;

/**
 * Every method declares RemoteException because the call can cross a process boundary.
 */
public interface MainProcessBinder extends IInterface
{
	public void trackEvent(java.lang.String eventName, java.lang.String properties) throws RemoteException;

	public boolean appendPlaylistItems(java.lang.String playlistName, java.util.List<MediaWrapper> mediaList, boolean force, java.lang.String coverUrl) throws RemoteException;

	public void partitionSendMediaList(java.util.List<MediaWrapper> mediaList, java.lang.String method) throws RemoteException;

	public void trackScreenView(java.lang.String screenName, java.lang.String properties) throws RemoteException;

	public void updateMediaValidationWhenPlayStateChangedIfCould(VideoPlayInfo playInfo, boolean playError) throws RemoteException;

	public MediaListPageResult getPlaylistMedias(java.lang.String playlistName, int pageIndex) throws RemoteException;

	public MediaListPageResult getLocalAudioItems(int page) throws RemoteException;

	public void updateMediaItemFavorite(MediaWrapper mediaWrapper, boolean favorite) throws RemoteException;

	public void showPlaySimultaneouslyDialog() throws RemoteException;

	public void loadAdForVideoPlayerActivity() throws RemoteException;

	public MediaWrapper getMediaItemOnCache(MediaWrapper mediaWrapper) throws RemoteException;

	public void showAdForVideoPlayerActivity(SimpleAdLoadListener listener) throws RemoteException;

	public MediaWrapper getMediaItem(Uri uri) throws RemoteException;

	public void doPauseByAdForVideoPlayerActivity() throws RemoteException;

	public void updateMediaItemTime(Uri uri, long time) throws RemoteException;

	public void eventBusPostEvent(Bundle bundle, boolean sticky) throws RemoteException;

	public boolean checkPlayMediaWrapperList(MediaWrapper mediaWrapper, List<MediaWrapper> mediaList) throws RemoteException;

	public void setAudioSessionId(int audioSessionId) throws RemoteException;

	public void loadInterstitialAdForVideoPlayerActivity(SimpleAdLoadListener listener) throws RemoteException;

	public void updateMediaItemPlayCount(MediaWrapper mediaWrapper, boolean incrementPlayCount) throws RemoteException;

	public void updateMediaItemLength(Uri uri, long length) throws RemoteException;

	/**
	 * A subclass supplies the method bodies; this class only turns incoming transactions into
	 * calls on them.
	 */
	public static abstract class Stub extends Binder implements MainProcessBinder
	{
		/**
		 * Interface token that every request must carry; enforceInterface checks against it, and
		 * INTERFACE_TRANSACTION returns it.
		 */
		private static final java.lang.String DESCRIPTOR = "com.music.player.feature.main.interfaces.IMainProcessBinder";

		/**
		 * These codes identify the method on the wire, so the sender must use the same numbers;
		 * renumbering one sends existing callers to the wrong method.
		 */
		static final int TRANSACTION_getMediaItemOnCache = 1;
		static final int TRANSACTION_appendPlaylistItems = 2;
		static final int TRANSACTION_getPlaylistMedias = 3;
		static final int TRANSACTION_getMediaItem = 4;
		static final int TRANSACTION_updateMediaItemTime = 5;
		static final int TRANSACTION_updateMediaItemLength = 6;
		static final int TRANSACTION_updateMediaItemFavorite = 7;
		static final int TRANSACTION_updateMediaItemPlayCount = 8;
		static final int TRANSACTION_checkPlayMediaWrapperList = 9;
		static final int TRANSACTION_getLocalAudioItems = 10;
		static final int TRANSACTION_eventBusPostEvent = 11;
		static final int TRANSACTION_partitionSendMediaList = 12;
		static final int TRANSACTION_trackEvent = 13;
		static final int TRANSACTION_trackScreenView = 14;
		static final int TRANSACTION_showPlaySimultaneouslyDialog = 15;
		static final int TRANSACTION_showAdForVideoPlayerActivity = 16;
		static final int TRANSACTION_loadInterstitialAdForVideoPlayerActivity = 17;
		static final int TRANSACTION_loadAdForVideoPlayerActivity = 18;
		static final int TRANSACTION_doPauseByAdForVideoPlayerActivity = 19;
		static final int TRANSACTION_setAudioSessionId = 20;
		static final int TRANSACTION_updateMediaValidationWhenPlayStateChangedIfCould = 21;

		/**
		 * attachInterface registers this object under DESCRIPTOR, so a lookup by that token within
		 * the same process returns this object directly.
		 */
		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		/**
		 * Each case checks the token, reads the arguments in the order the sender wrote them,
		 * calls the method, then writes writeNoException and any result; returning true marks the
		 * code as handled.
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			switch (code) {
				// Built-in query for the interface token, answered without enforceInterface
				// because the request carries no token.
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				
				case TRANSACTION_trackEvent:
					// enforceInterface throws if the request's token is not DESCRIPTOR, so the
					// method never runs on another interface's parcel.
					data.enforceInterface(DESCRIPTOR);
					trackEvent(data.readString(), data.readString());
					reply.writeNoException();
					return true;
				
				case TRANSACTION_appendPlaylistItems:
					data.enforceInterface(DESCRIPTOR);
					// Java evaluates arguments left to right, so the reads follow the wire order:
					// name, item list, force flag as an int (any nonzero value, e.g. 1, is true),
					// cover URL; the boolean result goes back as 1 or 0.
					boolean _res = appendPlaylistItems(data.readString(), data.createTypedArrayList(MediaWrapper.CREATOR), data.readInt() != 0, data.readString());
					reply.writeNoException();
					reply.writeInt(_res ? 1 : 0);
					return true;
				
				case TRANSACTION_partitionSendMediaList:
					data.enforceInterface(DESCRIPTOR);
					partitionSendMediaList(data.createTypedArrayList(MediaWrapper.CREATOR), data.readString());
					reply.writeNoException();
					return true;
				
				case TRANSACTION_trackScreenView:
					data.enforceInterface(DESCRIPTOR);
					trackScreenView(data.readString(), data.readString());
					reply.writeNoException();
					return true;
				
				case TRANSACTION_showPlaySimultaneouslyDialog:
					data.enforceInterface(DESCRIPTOR);
					showPlaySimultaneouslyDialog();
					reply.writeNoException();
					return true;
				
				case TRANSACTION_updateMediaValidationWhenPlayStateChangedIfCould:
					data.enforceInterface(DESCRIPTOR);
					// A nullable Parcelable is preceded by an int presence flag: 0 gives null and
					// no object follows, nonzero means VideoPlayInfo.CREATOR reads it; the next
					// int is the playError flag.
					updateMediaValidationWhenPlayStateChangedIfCould(data.readInt() != 0 ? VideoPlayInfo.CREATOR.createFromParcel(data) : null, data.readInt() != 0);
					reply.writeNoException();
					return true;
				
				case TRANSACTION_getPlaylistMedias:
					data.enforceInterface(DESCRIPTOR);
					MediaListPageResult _reply = getPlaylistMedias(data.readString(), data.readInt());
					reply.writeNoException();
					// Nullable results use the same scheme: 1 followed by the object, or only 0
					// when the method returns null.
					if (_reply != null) {
						reply.writeInt(1);
						// PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel the object is being
						// written as a return value.
						_reply.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				
				case TRANSACTION_getLocalAudioItems:
					data.enforceInterface(DESCRIPTOR);
					MediaListPageResult _res2 = getLocalAudioItems(data.readInt());
					reply.writeNoException();
					if (_res2 != null) {
						reply.writeInt(1);
						_res2.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				
				case TRANSACTION_updateMediaItemFavorite:
					data.enforceInterface(DESCRIPTOR);
					updateMediaItemFavorite(data.readInt() != 0 ? MediaWrapper.CREATOR.createFromParcel(data) : null, data.readInt() != 0);
					reply.writeNoException();
					return true;
				
				case TRANSACTION_setAudioSessionId:
					data.enforceInterface(DESCRIPTOR);
					setAudioSessionId(data.readInt());
					reply.writeNoException();
					return true;
				
				case TRANSACTION_loadAdForVideoPlayerActivity:
					data.enforceInterface(DESCRIPTOR);
					loadAdForVideoPlayerActivity();
					reply.writeNoException();
					return true;
				
				case TRANSACTION_getMediaItemOnCache:
					data.enforceInterface(DESCRIPTOR);
					MediaWrapper _res3 = getMediaItemOnCache(data.readInt() != 0 ? MediaWrapper.CREATOR.createFromParcel(data) : null);
					reply.writeNoException();
					if (_res3 != null) {
						reply.writeInt(1);
						_res3.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				
				case TRANSACTION_showAdForVideoPlayerActivity:
					data.enforceInterface(DESCRIPTOR);
					// readStrongBinder takes the sender's listener object, and
					// SimpleAdLoadListener.Stub.asInterface turns it into the listener type the
					// method expects.
					showAdForVideoPlayerActivity(SimpleAdLoadListener.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				
				case TRANSACTION_getMediaItem:
					data.enforceInterface(DESCRIPTOR);
					// The Uri has the same presence flag as other Parcelables and is rebuilt
					// through Uri.CREATOR.
					MediaWrapper _res4 = getMediaItem(data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null);
					reply.writeNoException();
					if (_res4 != null) {
						reply.writeInt(1);
						_res4.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				
				case TRANSACTION_doPauseByAdForVideoPlayerActivity:
					data.enforceInterface(DESCRIPTOR);
					doPauseByAdForVideoPlayerActivity();
					reply.writeNoException();
					return true;
				
				case TRANSACTION_updateMediaItemTime:
					data.enforceInterface(DESCRIPTOR);
					// The time follows the optional Uri as a 64-bit long.
					updateMediaItemTime(data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null, data.readLong());
					reply.writeNoException();
					return true;
				
				case TRANSACTION_eventBusPostEvent:
					data.enforceInterface(DESCRIPTOR);
					eventBusPostEvent(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null, data.readInt() != 0);
					reply.writeNoException();
					return true;
				
				case TRANSACTION_checkPlayMediaWrapperList:
					data.enforceInterface(DESCRIPTOR);
					// The single item sits behind a presence flag and the list does not;
					// createTypedArrayList reads the list's own count prefix.
					boolean _res5 = checkPlayMediaWrapperList(data.readInt() != 0 ? MediaWrapper.CREATOR.createFromParcel(data) : null, data.createTypedArrayList(MediaWrapper.CREATOR));
					reply.writeNoException();
					reply.writeInt(_res5 ? 1 : 0);
					return true;
				
				case TRANSACTION_loadInterstitialAdForVideoPlayerActivity:
					data.enforceInterface(DESCRIPTOR);
					loadInterstitialAdForVideoPlayerActivity(SimpleAdLoadListener.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				
				case TRANSACTION_updateMediaItemPlayCount:
					data.enforceInterface(DESCRIPTOR);
					updateMediaItemPlayCount(data.readInt() != 0 ? MediaWrapper.CREATOR.createFromParcel(data) : null, data.readInt() != 0);
					reply.writeNoException();
					return true;
				
				case TRANSACTION_updateMediaItemLength:
					data.enforceInterface(DESCRIPTOR);
					updateMediaItemLength(data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null, data.readLong());
					reply.writeNoException();
					return true;
				
				// Unrecognised codes go to Binder.onTransact, which handles the framework's own
				// codes and reports the rest as not handled.
				default:
					break;
			}
			return super.onTransact(code, data, reply, flags);
		}

	}
}
