/*
 * Binder stub for the media content interface, which dispatches each incoming transaction by its
 * code to the MediaContentDelegate methods and writes the results to the reply parcel. Codes 2 and
 * 4 to 8 return a value: aspect ratio, wrapper, current time, duration, video controller or mute
 * flag. Codes 3 and 9 install a wrapper or a change listener. Any other code returns false, and
 * nothing is written to the reply.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MediaContentStub extends RemoteBinderStub implements MediaContentDelegate {

	public MediaContentStub() {
		super("com.google.android.gms.ads.internal.formats.client.IMediaContent");
	}

	@Override
	protected final boolean dispatchTransact(int code, Parcel data, Parcel reply,
			int flags) throws RemoteException {
		switch (code) {
			case 2:
				float aspectRatio = getAspectRatio();
				// writeNoException comes before the payload, so the caller reads a status first
				// and then the value.
				reply.writeNoException();
				reply.writeFloat(aspectRatio);
				break;
			case 3:
				// The binder is converted to an ObjectWrapper before the token check and before
				// the setter receives it.
				ObjectWrapper newWrapper = ObjectWrapper.Converter.asInterface(data.readStrongBinder());
				ParcelUtils3.checkInterfaceToken(data);
				setWrapper(newWrapper);
				reply.writeNoException();
				break;
			case 4:
				ObjectWrapper wrapper = getWrapper();
				reply.writeNoException();
				ParcelUtils3.writeInterface(reply, wrapper);
				break;
			case 5:
				float currentTime = getCurrentTime();
				reply.writeNoException();
				reply.writeFloat(currentTime);
				break;
			case 6:
				float duration = getDuration();
				reply.writeNoException();
				reply.writeFloat(duration);
				break;
			case 7:
				RemoteVideoController videoController = getVideoController();
				reply.writeNoException();
				ParcelUtils3.writeInterface(reply, videoController);
				break;
			case 8:
				boolean isMuted = isMuted();
				reply.writeNoException();
				ParcelUtils3.writeBoolean(reply, isMuted);
				break;
			case 9:
				IBinder readStrongBinder = data.readStrongBinder();
				MediaContentChangedListenerProxy listener;
				// A null binder passes a null listener to the setter.
				if (readStrongBinder == null) {
					listener = null;
				} else {
					// An in-process caller gets its own local listener object back, while a remote
					// binder is wrapped in a new proxy.
					IInterface queryLocalInterface = readStrongBinder
							.queryLocalInterface(
									"com.google.android.gms.ads.internal.formats.client.IOnMediaContentChangedListener");
					if (queryLocalInterface instanceof MediaContentChangedListenerProxy) {
						listener = (MediaContentChangedListenerProxy) queryLocalInterface;
					} else {
						listener = new MediaContentChangedListenerProxy(
								readStrongBinder);
					}
				}
				ParcelUtils3.checkInterfaceToken(data);
				setMediaContentChangedListener(listener);
				reply.writeNoException();
				break;
			default:
				return false;
		}
		return true;
	}
}
