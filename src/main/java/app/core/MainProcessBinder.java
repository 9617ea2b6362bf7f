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
 * Cross-process contract whose Stub turns incoming transactions into calls on these methods. Every
 * argument and return value travels through a Parcel, so each must be a primitive, String, List,
 * Parcelable or binder interface.
 */
public interface MainProcessBinder extends IInterface
{
	public void addTag(java.lang.String tagId, java.lang.String title) throws RemoteException;

	public boolean addMediaList(java.lang.String sheetId, java.util.List<MediaWrapper> mediaList, boolean withSync, java.lang.String remark) throws RemoteException;

	public void setQueue(java.util.List<MediaWrapper> mediaList, java.lang.String position) throws RemoteException;

	public void removeTag(java.lang.String tagId, java.lang.String title) throws RemoteException;

	public void playVideo(VideoPlayInfo playInfo, boolean autoOpenPlayer) throws RemoteException;

	public MediaListPageResult getMediaPage(java.lang.String keyword, int offset) throws RemoteException;

	public MediaListPageResult getPlaylistPage(int page) throws RemoteException;

	public void updateMedia(MediaWrapper mediaWrapper, boolean forceUpdate) throws RemoteException;

	public void pause() throws RemoteException;

	public void play() throws RemoteException;

	public MediaWrapper resolveMedia(MediaWrapper mediaWrapper) throws RemoteException;

	public void registerListener(SimpleAdLoadListener listener) throws RemoteException;

	public MediaWrapper getMediaByUri(Uri uri) throws RemoteException;

	public void stop() throws RemoteException;

	public void prepareMedia(Uri uri, long pos) throws RemoteException;

	public void setPlayerConfig(Bundle bundle, boolean replace) throws RemoteException;

	public boolean removeMediaFrom(MediaWrapper mediaWrapper, List<MediaWrapper> mediaList) throws RemoteException;

	public void setPlaybackMode(int mode) throws RemoteException;

	public void unregisterListener(SimpleAdLoadListener listener) throws RemoteException;

	public void setFavorite(MediaWrapper mediaWrapper, boolean favorite) throws RemoteException;

	public void playMedia(Uri uri, long time) throws RemoteException;

	public static abstract class Stub extends Binder implements MainProcessBinder
	{
		/**
		 * The calling side writes this as the interface token and every case checks it with
		 * enforceInterface. Changing it makes every call from an existing caller fail.
		 */
		private static final java.lang.String DESCRIPTOR = "com.music.player.feature.main.interfaces.IMainProcessBinder";

		/**
		 * These codes must match the ones the calling side sends. Renumbering or reusing one sends
		 * a call to a different method, which then misreads the argument list.
		 */
		static final int TRANSACTION_resolveMedia = 1;
		static final int TRANSACTION_addMediaList = 2;
		static final int TRANSACTION_getMediaPage = 3;
		static final int TRANSACTION_getMediaByUri = 4;
		static final int TRANSACTION_prepareMedia = 5;
		static final int TRANSACTION_playMedia = 6;
		static final int TRANSACTION_updateMedia = 7;
		static final int TRANSACTION_setFavorite = 8;
		static final int TRANSACTION_removeMediaFrom = 9;
		static final int TRANSACTION_getPlaylistPage = 10;
		static final int TRANSACTION_setPlayerConfig = 11;
		static final int TRANSACTION_setQueue = 12;
		static final int TRANSACTION_addTag = 13;
		static final int TRANSACTION_removeTag = 14;
		static final int TRANSACTION_pause = 15;
		static final int TRANSACTION_registerListener = 16;
		static final int TRANSACTION_unregisterListener = 17;
		static final int TRANSACTION_play = 18;
		static final int TRANSACTION_stop = 19;
		static final int TRANSACTION_setPlaybackMode = 20;
		static final int TRANSACTION_playVideo = 21;

		public Stub()
		{
			// Registers this object as the local implementation for DESCRIPTOR, so a lookup from
			// the same process gets it directly instead of a proxy.
			this.attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			// Each case reads arguments in exactly the order and format the caller wrote them.
			// Java evaluates call arguments left to right, so the reads inside one call happen in
			// parameter order.
			switch (code) {
				// Lets a caller ask which interface this binder implements; this case does no
				// token check.
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				
				case TRANSACTION_addTag:
					data.enforceInterface(DESCRIPTOR);
					addTag(data.readString(), data.readString());
					// The reply starts with the no-exception marker, and any return value follows
					// it.
					reply.writeNoException();
					return true;
				
				case TRANSACTION_addMediaList:
					data.enforceInterface(DESCRIPTOR);
					// Booleans travel as ints, and any nonzero value means true. The list is
					// rebuilt as a new list of MediaWrapper.
					boolean _res = addMediaList(data.readString(), data.createTypedArrayList(MediaWrapper.CREATOR), data.readInt() != 0, data.readString());
					reply.writeNoException();
					reply.writeInt(_res ? 1 : 0);
					return true;
				
				case TRANSACTION_setQueue:
					data.enforceInterface(DESCRIPTOR);
					setQueue(data.createTypedArrayList(MediaWrapper.CREATOR), data.readString());
					reply.writeNoException();
					return true;
				
				case TRANSACTION_removeTag:
					data.enforceInterface(DESCRIPTOR);
					removeTag(data.readString(), data.readString());
					reply.writeNoException();
					return true;
				
				case TRANSACTION_pause:
					data.enforceInterface(DESCRIPTOR);
					pause();
					reply.writeNoException();
					return true;
				
				case TRANSACTION_playVideo:
					data.enforceInterface(DESCRIPTOR);
					// Every nullable Parcelable is preceded by an int flag. A 0 means null and
					// nothing else was written for it; nonzero means the object follows. The flag
					// and the object are read before the trailing boolean.
					playVideo(data.readInt() != 0 ? VideoPlayInfo.CREATOR.createFromParcel(data) : null, data.readInt() != 0);
					reply.writeNoException();
					return true;
				
				case TRANSACTION_getMediaPage:
					data.enforceInterface(DESCRIPTOR);
					MediaListPageResult _reply = getMediaPage(data.readString(), data.readInt());
					reply.writeNoException();
					// A null result is sent as a single 0 int, so the caller must read the flag
					// before unmarshalling.
					if (_reply != null) {
						reply.writeInt(1);
						_reply.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				
				case TRANSACTION_getPlaylistPage:
					data.enforceInterface(DESCRIPTOR);
					MediaListPageResult _res2 = getPlaylistPage(data.readInt());
					reply.writeNoException();
					if (_res2 != null) {
						reply.writeInt(1);
						_res2.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				
				case TRANSACTION_updateMedia:
					data.enforceInterface(DESCRIPTOR);
					updateMedia(data.readInt() != 0 ? MediaWrapper.CREATOR.createFromParcel(data) : null, data.readInt() != 0);
					reply.writeNoException();
					return true;
				
				case TRANSACTION_setPlaybackMode:
					data.enforceInterface(DESCRIPTOR);
					setPlaybackMode(data.readInt());
					reply.writeNoException();
					return true;
				
				case TRANSACTION_play:
					data.enforceInterface(DESCRIPTOR);
					play();
					reply.writeNoException();
					return true;
				
				case TRANSACTION_resolveMedia:
					data.enforceInterface(DESCRIPTOR);
					MediaWrapper _res3 = resolveMedia(data.readInt() != 0 ? MediaWrapper.CREATOR.createFromParcel(data) : null);
					reply.writeNoException();
					if (_res3 != null) {
						reply.writeInt(1);
						_res3.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				
				case TRANSACTION_registerListener:
					data.enforceInterface(DESCRIPTOR);
					// The caller sends its listener as a binder, and it is wrapped here so that
					// calls on it go back to the calling process.
					registerListener(SimpleAdLoadListener.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				
				case TRANSACTION_getMediaByUri:
					data.enforceInterface(DESCRIPTOR);
					MediaWrapper _res4 = getMediaByUri(data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null);
					reply.writeNoException();
					if (_res4 != null) {
						reply.writeInt(1);
						_res4.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				
				case TRANSACTION_stop:
					data.enforceInterface(DESCRIPTOR);
					stop();
					reply.writeNoException();
					return true;
				
				case TRANSACTION_prepareMedia:
					data.enforceInterface(DESCRIPTOR);
					// The position is a 64-bit long, read after the optional Uri.
					prepareMedia(data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null, data.readLong());
					reply.writeNoException();
					return true;
				
				case TRANSACTION_setPlayerConfig:
					data.enforceInterface(DESCRIPTOR);
					setPlayerConfig(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null, data.readInt() != 0);
					reply.writeNoException();
					return true;
				
				case TRANSACTION_removeMediaFrom:
					data.enforceInterface(DESCRIPTOR);
					boolean _res5 = removeMediaFrom(data.readInt() != 0 ? MediaWrapper.CREATOR.createFromParcel(data) : null, data.createTypedArrayList(MediaWrapper.CREATOR));
					reply.writeNoException();
					reply.writeInt(_res5 ? 1 : 0);
					return true;
				
				case TRANSACTION_unregisterListener:
					data.enforceInterface(DESCRIPTOR);
					unregisterListener(SimpleAdLoadListener.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				
				case TRANSACTION_setFavorite:
					data.enforceInterface(DESCRIPTOR);
					setFavorite(data.readInt() != 0 ? MediaWrapper.CREATOR.createFromParcel(data) : null, data.readInt() != 0);
					reply.writeNoException();
					return true;
				
				case TRANSACTION_playMedia:
					data.enforceInterface(DESCRIPTOR);
					playMedia(data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null, data.readLong());
					reply.writeNoException();
					return true;
				
				default:
					break;
			}
			// Unknown codes go to Binder.onTransact, which handles system codes and returns false
			// for the rest.
			return super.onTransact(code, data, reply, flags);
		}

	}
}
