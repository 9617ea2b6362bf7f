/*
 * Defines a Binder contract for driving a media playback queue and player from another process.
 * Stub is the receiving side and decodes incoming transactions; Proxy is the sending side and
 * encodes outgoing ones. A caller gets an instance from Stub.asInterface. Inside the implementing
 * process that is the Stub object itself, so calls are plain Java calls; elsewhere it is a Proxy
 * that writes the interface token and the arguments into a Parcel, calls transact with the
 * method's code and reads the reply. onTransact switches on that code, checks the token, reads the
 * arguments in the order they were written, calls the abstract method and writes an exception
 * header followed by any result. Each of the 103 methods owns one code from 1 to 103, and each
 * proxy method and its switch case must agree on both the code and the field order.
 */
package app.core;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.music.player.eventbus.CurrentPlayListUpdateEvent;
import com.music.player.feature.player.entity.MediaListPageResult;
import com.music.player.media.MediaWrapper;
import com.alvatix.exoplayer.impl.TrackInfo;
import com.alvatix.exoplayer.impl.VideoPlayInfo;

import java.util.List;

/**
 * Every method declares RemoteException because a Proxy call can fail in the transport, and
 * Parcel.readException rethrows a failure that the remote side recorded in the reply header. A
 * local Stub call can still throw anything its implementation throws.
 */
public interface PlaybackService2 extends IInterface
{
    /**
     * Code 7. The wrapper travels behind a presence int: 1 followed by its data, or 0 on its own.
     * A null argument therefore reaches the implementation as null instead of failing while it is
     * written.
     */
    void insertItemAndPlay(final MediaWrapper mediaWrapper) throws RemoteException;

    /**
     * Code 2. The list is written as a typed list, then the play flag follows as 1 or 0. The
     * receiver rebuilds the whole list before it reads the flag, so the list must stay first.
     */
    void addToQueue(final List<MediaWrapper> list, final boolean play) throws RemoteException;

    /**
     * Code 10. It sends one nullable wrapper behind a presence marker, and the reply holds only
     * the exception header.
     */
    void removeMedia(final MediaWrapper mediaWrapper) throws RemoteException;

    /**
     * Code 12. The paths are sent as a string list. The answer comes back as an int, and any
     * nonzero value decodes to true.
     */
    boolean removeByLocations(final List<String> list) throws RemoteException;

    /**
     * Code 5. It sends a single typed list; a null list is encoded so that the receiver rebuilds
     * it as null.
     */
    void append(final List<MediaWrapper> list) throws RemoteException;

    /**
     * Code 98. The bundle has its own presence marker and the sticky flag follows it, so
     * postEvent(null, true) is sent as 0 then 1.
     */
    void postEvent(final Bundle bundle, final boolean sticky) throws RemoteException;

    /**
     * Code 94, with no arguments. On the wire only its code separates it from clearMediaList (16)
     * and stopPlayback (38).
     */
    void clearQueue() throws RemoteException;

    /**
     * Code 99. The typed list is written before the method string, and the receiver reads them in
     * that order as direct call arguments.
     */
    void putMediaListChunk(final List<MediaWrapper> list, final String method) throws RemoteException;

    /**
     * Code 48. The int is passed back exactly as the implementation returns it; neither side of
     * the transport checks its range.
     */
    int getRepeatType() throws RemoteException;

    /**
     * Code 47. It pairs with setAudioPlayMode (58), and both carry the mode as a plain int.
     */
    int getAudioPlayMode() throws RemoteException;

    /**
     * Code 52. The result travels as a long, so all 64 bits come through the call.
     */
    long getRemainingTime() throws RemoteException;

    /**
     * Code 28. The count is an int, read straight from the reply after the exception header.
     */
    int getMediaListSize() throws RemoteException;

    /**
     * Code 44. The result may be null, because writeString and readString carry null through
     * unchanged.
     */
    String getCoverUrl() throws RemoteException;

    /**
     * Code 24. Returns a string that may be null.
     */
    String getPlaylistId() throws RemoteException;

    /**
     * Code 43. It uses the same nullable string reply as the other metadata getters, codes 40 to
     * 45.
     */
    String getAlbum() throws RemoteException;

    /**
     * Code 40. Returns a string that may be null.
     */
    String getLocation() throws RemoteException;

    /**
     * Code 19. The reply carries a presence marker: 0 means null and nothing follows it, 1 means a
     * wrapper's data follows.
     */
    MediaWrapper getCurrentMedia() throws RemoteException;

    /**
     * Code 45. Returns a string that may be null.
     */
    String getArtist() throws RemoteException;

    /**
     * Code 41. Returns a string that may be null.
     */
    String getMediaId() throws RemoteException;

    /**
     * Code 56. The track is exchanged as a string, the same form that setAudioTrack (66) sends.
     */
    String getAudioTrack() throws RemoteException;

    /**
     * Code 51. Returns a long.
     */
    long getDuration() throws RemoteException;

    /**
     * Code 26. The index is sent as an int and is not checked on the sending side. The reply is a
     * nullable wrapper behind a presence marker.
     */
    MediaWrapper getMediaAt(final int index) throws RemoteException;

    /**
     * Code 95. It sends two ints, op then pageIndex, and gets back a nullable page.
     * getPlaylistPage uses the same layout under code 29.
     */
    MediaListPageResult getMediaPage(final int op, final int pageIndex) throws RemoteException;

    /**
     * Code 18. Returns a nullable wrapper behind a presence marker.
     */
    MediaWrapper getNextMedia() throws RemoteException;

    /**
     * Code 30. The client rebuilds the reply as an ArrayList of strings, or as null when the
     * implementation returned null.
     */
    List<String> getLocations() throws RemoteException;

    /**
     * Code 25. Returns an int.
     */
    int getCurrentIndex() throws RemoteException;

    /**
     * Code 93. The event is parceled behind a presence marker, so a null event is answered with a
     * single 0.
     */
    CurrentPlayListUpdateEvent getPlaylistUpdateEvent() throws RemoteException;

    /**
     * Code 29. Arguments and reply are laid out as in getMediaPage; only the code differs.
     */
    MediaListPageResult getPlaylistPage(final int op, final int pageIndex) throws RemoteException;

    /**
     * Code 50. Returns a long.
     */
    long getCurrentPosition() throws RemoteException;

    /**
     * Code 70. Returns an int.
     */
    int getNextIndex() throws RemoteException;

    /**
     * Code 17. Returns a nullable wrapper under its own code, separate from getCurrentMedia (19)
     * and getNextMedia (18).
     */
    MediaWrapper getPlayingMedia() throws RemoteException;

    /**
     * Code 71. Returns an int.
     */
    int getSpuTracksCount() throws RemoteException;

    /**
     * Code 49. Returns a float and pairs with setRate (60).
     */
    float getRate() throws RemoteException;

    /**
     * Code 42. Returns a string that may be null.
     */
    String getTitle() throws RemoteException;

    /**
     * Code 57. The reply is a nullable parcelable behind a presence marker.
     */
    VideoPlayInfo getVideoInfo() throws RemoteException;

    /**
     * Code 53. Returns a float and pairs with setVolume (62).
     */
    float getVolume() throws RemoteException;

    /**
     * Code 54. Returns an int.
     */
    int getAudioTracksCount() throws RemoteException;

    /**
     * Code 55. The array is sent as a typed array: first a length, which is -1 for a null array,
     * then each element behind its own presence marker. Both a null array and null entries inside
     * it survive the call.
     */
    TrackInfo[] getTrackInfos() throws RemoteException;

    /**
     * Code 27. Takes an int index and returns a string that may be null.
     */
    String getLocationAt(final int index) throws RemoteException;

    /**
     * Code 21. The boolean reply is encoded as 1 or 0.
     */
    boolean hasNext() throws RemoteException;

    /**
     * Code 22. Returns a boolean encoded as an int.
     */
    boolean hasPrevious() throws RemoteException;

    /**
     * Code 101. Sends one nullable Intent behind a presence marker.
     */
    void handleIntent(final Intent intent) throws RemoteException;

    /**
     * Code 83. The nullable wrapper comes first and the force flag second, so the receiver has to
     * consume all of the wrapper's data before it reaches the flag int.
     */
    void loadMedia(final MediaWrapper mediaWrapper, final boolean forcePlayAsAudio) throws RemoteException;

    /**
     * Code 15. Sends one typed list, unlike removeMedia (10), which sends a single wrapper.
     */
    void removeMedias(final List<MediaWrapper> list) throws RemoteException;

    /**
     * Code 68. Returns a boolean.
     */
    boolean hasActivePlayer() throws RemoteException;

    /**
     * Code 74. Returns a boolean.
     */
    boolean isPlayingOrLoading() throws RemoteException;

    /**
     * Code 20. Returns a boolean.
     */
    boolean isPlaying() throws RemoteException;

    /**
     * Code 75. Returns a boolean.
     */
    boolean isVideoMode() throws RemoteException;

    /**
     * Code 1, the lowest code in use. Returns a boolean.
     */
    boolean isPlayerReady() throws RemoteException;

    /**
     * Code 85. Returns a boolean.
     */
    boolean isLoadingFromCache() throws RemoteException;

    /**
     * Code 72. Returns a boolean.
     */
    boolean isStopped() throws RemoteException;

    /**
     * Code 23. Returns a boolean and pairs with setForcePlayAsAudio (67).
     */
    boolean isForcePlayAsAudio() throws RemoteException;

    /**
     * Code 73. Returns a boolean.
     */
    boolean isEmpty() throws RemoteException;

    /**
     * Code 69. Sends the index unchanged and returns a boolean.
     */
    boolean isValidIndex(final int index) throws RemoteException;

    /**
     * Code 84. The string is written before the flag.
     */
    void loadLastPlaylist(final String listType, final boolean isManualLoad) throws RemoteException;

    /**
     * Code 6. Both positions travel as raw ints, so the transport checks no bounds on either side.
     */
    void moveQueueItem(final int oldPosition, final int newPosition, final boolean isByUser) throws RemoteException;

    /**
     * Code 37. The string may be null, and it is written before the flag int.
     */
    void next(final String from, final boolean isPlayAllowed) throws RemoteException;

    /**
     * Transaction 36. It has the same wire layout as next but a different code.
     */
    void previous(final String from, final boolean isClickedByUser) throws RemoteException;

    /**
     * Code 46. No arguments and no result beyond the exception header.
     */
    void updateFavorite() throws RemoteException;

    /**
     * Code 31, with no arguments. It is separate from resume (39) on the wire.
     */
    void play() throws RemoteException;

    /**
     * Code 32. Sends a nullable wrapper, then the flag.
     */
    void playMedia(final MediaWrapper mediaWrapper, final boolean fromSlide) throws RemoteException;

    /**
     * Code 14. Sends one nullable wrapper.
     */
    void updateMedia(final MediaWrapper mediaWrapper) throws RemoteException;

    /**
     * Code 86. Sends a string list, an int position, two flags and then a string, in argument
     * order.
     */
    void loadLocations(final List<String> list, final int position, final boolean startPlaying, final boolean forcePlayAsAudio, final String from) throws RemoteException;

    /**
     * Code 87. Six fields go out in argument order, and the Uri and the Bundle each carry their
     * own presence marker. For example, loadUri(null, "p", true, false, null, "s") is written as
     * 0, "p", 1, 0, 0, "s".
     */
    void loadUri(final Uri uri, final String location, final boolean startPlaying, final boolean forcePlayAsAudio, final Bundle bundle, final String source) throws RemoteException;

    /**
     * Code 39, with no arguments.
     */
    void resume() throws RemoteException;

    /**
     * Code 89. The listener crosses as its binder rather than as parceled data, and a null
     * listener is sent as a null binder.
     */
    void registerListener(final PlaybackUpdateListener listener) throws RemoteException;

    /**
     * Code 90. Works like registerListener, but for the callback type, which also travels as a
     * strong binder.
     */
    void registerObserver(final IPlaybackCallback callback) throws RemoteException;

    /**
     * Code 58. Sends the mode as a plain int.
     */
    void setAudioPlayMode(final int mode) throws RemoteException;

    /**
     * Code 11. Sends one string that may be null.
     */
    void removeLocation(final String location) throws RemoteException;

    /**
     * Code 13. The old wrapper goes first and the new one second, so reversing the order on one
     * side only would swap the two at the receiver.
     */
    void replaceItemAndPlay(final MediaWrapper oldMedia, final MediaWrapper newMedia) throws RemoteException;

    /**
     * Code 92, with no arguments.
     */
    void showNotification() throws RemoteException;

    /**
     * Code 81, with no arguments. Like every call in this contract it waits for the reply, because
     * transact is called with flags 0.
     */
    void onServiceDestroy() throws RemoteException;

    /**
     * Code 61. Sends the position as a long.
     */
    void seekTo(final long position) throws RemoteException;

    /**
     * Code 33. Sends one int.
     */
    void playIndex(final int position) throws RemoteException;

    /**
     * Code 64. Sends one string that may be null.
     */
    void setSpuTrack(final String spuTrack) throws RemoteException;

    /**
     * Code 4. Sends a nullable wrapper, then the flag.
     */
    void addOrMoveToNext(final MediaWrapper mediaWrapper, final boolean isSamePlaylist) throws RemoteException;

    /**
     * Code 35. Sends one flag encoded as 1 or 0.
     */
    void pauseByUser(final boolean isClickedByUser) throws RemoteException;

    /**
     * Code 66. Sends one string that may be null.
     */
    void setAudioTrack(final String audioTrack) throws RemoteException;

    /**
     * Code 63. The float is sent as is; the transport does not clamp it.
     */
    void seekToFraction(final float fraction) throws RemoteException;

    /**
     * Code 77. Sends two flags and returns nothing but the exception header.
     */
    void stopPlayVideo(final boolean force, final boolean needAnim) throws RemoteException;

    /**
     * Code 8. Sends one typed list of wrappers.
     */
    void insertMedias(final List<MediaWrapper> list) throws RemoteException;

    /**
     * Code 82. Sends a typed list, the position and then two flags: the same order of leading
     * fields as loadLocations, but with wrappers instead of strings and no trailing string.
     */
    void load(final List<MediaWrapper> list, final int position, final boolean startPlaying, final boolean forcePlayAsAudio) throws RemoteException;

    /**
     * Code 3. Sends one typed list.
     */
    void addMediaListOrMoveToNext(final List<MediaWrapper> list) throws RemoteException;

    /**
     * Code 9. Sends one int.
     */
    void removePosition(final int position) throws RemoteException;

    /**
     * Code 59. Sends one int.
     */
    void setRepeatType(final int repeatType) throws RemoteException;

    /**
     * Code 76. Sends one flag.
     */
    void setIsVideoPlaying(final boolean isVideoPlaying) throws RemoteException;

    /**
     * Code 96. Returns nothing but the exception header.
     */
    void reportPlayState(final int code, final boolean suspended, final String caller) throws RemoteException;

    /**
     * Code 78. Sends one flag.
     */
    void setVideoTrackEnabled(final boolean enabled) throws RemoteException;

    /**
     * Code 67. Sends one flag.
     */
    void setForcePlayAsAudio(final boolean forcePlayAsAudio) throws RemoteException;

    /**
     * Code 62. Sends one float.
     */
    void setVolume(final float volume) throws RemoteException;

    /**
     * Code 65. Sends one string that may be null; it is a separate code from setSpuTrack (64),
     * although both send one string.
     */
    void setSubtitleTrack(final String subTrack) throws RemoteException;

    /**
     * Code 97. Sends two strings and returns nothing but the exception header.
     */
    void reportEvent(final String activityName, final String state) throws RemoteException;

    /**
     * Code 34. Sends one int, with the same layout as playIndex (33) under a different code.
     */
    void playWithSavePosition(final int index) throws RemoteException;

    /**
     * Code 60. Sends one float.
     */
    void setRate(final float rate) throws RemoteException;

    /**
     * Transaction 16, with no arguments. It is a different code from stopPlayback.
     */
    void clearMediaList() throws RemoteException;

    /**
     * Code 38, with no arguments.
     */
    void stopPlayback() throws RemoteException;

    /**
     * Code 102, with no arguments. It pairs with stopProgressUpdates (103).
     */
    void startProgressUpdates() throws RemoteException;

    /**
     * Code 103, the highest code in use, with no arguments.
     */
    void stopProgressUpdates() throws RemoteException;

    /**
     * Code 100. The int id is written before the notification's presence marker.
     */
    void startForeground(final int id, final Notification notification) throws RemoteException;

    /**
     * Code 80, with no arguments.
     */
    void showVideoPlayPopup() throws RemoteException;

    /**
     * Code 88. Sends one strong binder, the same layout registerListener sends under 89.
     */
    void unregisterListener(final PlaybackUpdateListener listener) throws RemoteException;

    /**
     * Code 91. Sends one strong binder, mirroring registerObserver (90).
     */
    void unregisterObserver(final IPlaybackCallback callback) throws RemoteException;

    /**
     * Code 79. It takes a flag and returns a boolean, and it is the only method here that both
     * takes and returns a boolean.
     */
    boolean switchToVideo(final boolean switchToVideo) throws RemoteException;

    /**
     * Receiving side. A subclass implements the methods, and this class turns each incoming
     * transaction into one call on them.
     */
    public static abstract class Stub extends Binder implements PlaybackService2
    {
        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface on it returns the
            // object itself. That is what lets asInterface skip the Proxy inside one process.
            this.attachInterface(this, "com.music.player.feature.player.interfaces.IPlaybackServiceBinder");
        }

        /**
         * Returns null for a null binder. It returns the local object when the binder belongs to
         * this process and is registered under the same descriptor, and otherwise a new Proxy over
         * the binder. Each call that reaches the last line builds another Proxy, so callers that
         * need a single instance should keep the one they get.
         */
        public static PlaybackService2 asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            // This descriptor must equal the one passed to attachInterface. If they differ, the
            // local lookup fails and even callers in the same process go through a Proxy and full
            // parceling.
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.music.player.feature.player.interfaces.IPlaybackServiceBinder");
            if (queryLocalInterface != null && queryLocalInterface instanceof PlaybackService2) {
                return (PlaybackService2)queryLocalInterface;
            }
            return new PlaybackService2.Stub.Proxy(binder);
        }

        // Used by the proxy when the remote side does not handle a transaction
        public static PlaybackService2 getDefaultImpl() {
            // Reads the static field on every call, so whatever value it holds at that moment is
            // used; null turns the fallback off.
            return PlaybackService2.Stub.Proxy.sDefaultImpl;
        }

        /**
         * Lets this object be passed wherever an IBinder is expected. For the Stub, the binder is
         * the object itself.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming call. Each handled code checks the token with enforceInterface,
         * reads the arguments in write order, calls the method, writes writeNoException and then
         * any result, and returns true. Unknown codes go to Binder.onTransact, and its false
         * result is what the Proxy treats as an unhandled call. If an implementation method
         * throws, the exception leaves this method and the reply writes after the call are
         * skipped.
         */
        @Override
        public boolean onTransact(final int code, final Parcel parcel, final Parcel reply, final int flags) throws RemoteException {
            // Must match the token that every Proxy writes, because enforceInterface throws
            // SecurityException when the incoming token differs.
            final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
            // Interface queries carry no token to check, so they are answered outside the switch.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    default: {
                        // Codes outside 1 to 103 land here. Binder's base handling answers a few
                        // platform codes and returns false for the rest, which makes the calling
                        // Proxy try its default implementation.
                        return super.onTransact(code, parcel, reply, flags);
                    }
                    case 103: {
                        // No arguments follow, so the token check is the only read before the
                        // call.
                        parcel.enforceInterface(descriptor);
                        this.stopProgressUpdates();
                        // Even void methods write the exception header, because the Proxy always
                        // calls readException before it returns.
                        reply.writeNoException();
                        return true;
                    }
                    case 102: {
                        parcel.enforceInterface(descriptor);
                        this.startProgressUpdates();
                        reply.writeNoException();
                        return true;
                    }
                    case 101: {
                        parcel.enforceInterface(descriptor);
                        Intent intent;
                        // An int marker comes before the Intent: nonzero means a parceled Intent
                        // follows, and zero means null with nothing after it.
                        if (parcel.readInt() != 0) {
                            intent = Intent.CREATOR.createFromParcel(parcel);
                        }
                        else {
                            intent = null;
                        }
                        this.handleIntent(intent);
                        reply.writeNoException();
                        return true;
                    }
                    case 100: {
                        parcel.enforceInterface(descriptor);
                        // The id is read before the marker because the Proxy writes the id first.
                        // Swapping these two reads would treat the id as the marker.
                        final int notificationId = parcel.readInt();
                        Notification notification;
                        if (parcel.readInt() != 0) {
                            notification = Notification.CREATOR.createFromParcel(parcel);
                        }
                        else {
                            notification = null;
                        }
                        this.startForeground(notificationId, notification);
                        reply.writeNoException();
                        return true;
                    }
                    case 99: {
                        parcel.enforceInterface(descriptor);
                        // The list has to be rebuilt first: createTypedArrayList consumes the
                        // count and every element, which leaves the parcel positioned at the
                        // method string that the next argument reads.
                        this.putMediaListChunk(parcel.createTypedArrayList(MediaWrapper.CREATOR), parcel.readString());
                        reply.writeNoException();
                        return true;
                    }
                    case 98: {
                        parcel.enforceInterface(descriptor);
                        Bundle bundle;
                        // The bundle's marker and data come first; the sticky flag is the last int
                        // in the request.
                        if (parcel.readInt() != 0) {
                            bundle = Bundle.CREATOR.createFromParcel(parcel);
                        }
                        else {
                            bundle = null;
                        }
                        // Any nonzero value counts as true, not only 1.
                        boolean flag = false;
                        if (parcel.readInt() != 0) {
                            flag = true;
                        }
                        this.postEvent(bundle, flag);
                        reply.writeNoException();
                        return true;
                    }
                    // Java evaluates arguments left to right, so the first readString becomes activityName.
                    case 97: {
                        parcel.enforceInterface(descriptor);
                        this.reportEvent(parcel.readString(), parcel.readString());
                        reply.writeNoException();
                        return true;
                    }
                    // This relies on left-to-right evaluation. reportPlayState(2, true, "a") is
                    // written as 2, 1, "a" and read back in that order.
                    case 96: {
                        parcel.enforceInterface(descriptor);
                        this.reportPlayState(parcel.readInt(), parcel.readInt() != 0, parcel.readString());
                        reply.writeNoException();
                        return true;
                    }
                    // getMediaPage(3, 20) arrives as 3 then 20, and the first readInt becomes op.
                    // A null page is answered with marker 0 and no further data.
                    case 95: {
                        parcel.enforceInterface(descriptor);
                        final MediaListPageResult mediaPage = this.getMediaPage(parcel.readInt(), parcel.readInt());
                        reply.writeNoException();
                        if (mediaPage != null) {
                            reply.writeInt(1);
                            // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the
                            // object as a return value; the Proxy writes its arguments with flag
                            // 0.
                            mediaPage.writeToParcel(reply, 1);
                            return true;
                        }
                        reply.writeInt(0);
                        return true;
                    }
                    case 94: {
                        parcel.enforceInterface(descriptor);
                        // Shares the empty layout of codes 16 and 38; only the code tells the
                        // three apart.
                        this.clearQueue();
                        reply.writeNoException();
                        return true;
                    }
                    case 93: {
                        parcel.enforceInterface(descriptor);
                        final CurrentPlayListUpdateEvent playlistUpdateEvent = this.getPlaylistUpdateEvent();
                        reply.writeNoException();
                        // A null event gives a reply made of the header and a single 0.
                        if (playlistUpdateEvent != null) {
                            reply.writeInt(1);
                            playlistUpdateEvent.writeToParcel(reply, 1);
                            return true;
                        }
                        reply.writeInt(0);
                        return true;
                    }
                    case 92: {
                        parcel.enforceInterface(descriptor);
                        // Takes no arguments and writes no result after the header.
                        this.showNotification();
                        reply.writeNoException();
                        return true;
                    }
                    case 91: {
                        parcel.enforceInterface(descriptor);
                        // The caller's binder is read with readStrongBinder and wrapped by the
                        // callback type's own asInterface before the call.
                        this.unregisterObserver(IPlaybackCallback.Stub.asInterface(parcel.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    }
                    case 90: {
                        parcel.enforceInterface(descriptor);
                        // Same layout as 91; only the code decides whether the register or the
                        // unregister method runs.
                        this.registerObserver(IPlaybackCallback.Stub.asInterface(parcel.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    }
                    case 89: {
                        parcel.enforceInterface(descriptor);
                        // Reads a binder for the listener type, as the Proxy wrote it under code
                        // 89.
                        this.registerListener(PlaybackUpdateListener.Stub.asInterface(parcel.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    }
                    case 88: {
                        parcel.enforceInterface(descriptor);
                        // Same layout as 89; the code alone selects unregistration.
                        this.unregisterListener(PlaybackUpdateListener.Stub.asInterface(parcel.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    }
                    case 87: {
                        parcel.enforceInterface(descriptor);
                        Uri uri;
                        // The fields arrive in this order: Uri marker and Uri, location string,
                        // two flag ints, Bundle marker and Bundle, source string.
                        if (parcel.readInt() != 0) {
                            uri = Uri.CREATOR.createFromParcel(parcel);
                        }
                        else {
                            uri = null;
                        }
                        // Each field is read into a local in turn, so every optional object is
                        // consumed before the fields that follow it.
                        final String text = parcel.readString();
                        final boolean startPlaying = parcel.readInt() != 0;
                        final boolean forcePlayAsAudio = parcel.readInt() != 0;
                        Bundle bundle;
                        if (parcel.readInt() != 0) {
                            bundle = Bundle.CREATOR.createFromParcel(parcel);
                        }
                        else {
                            bundle = null;
                        }
                        // The source string is the last field. It is read as the final argument,
                        // after the statements above have consumed every earlier field.
                        this.loadUri(uri, text, startPlaying, forcePlayAsAudio, bundle, parcel.readString());
                        reply.writeNoException();
                        return true;
                    }
                    // loadLocations(paths, 2, true, false, "s") arrives as the list, 2, 1, 0, "s". The
                    // argument expressions read them in exactly that order.
                    case 86: {
                        parcel.enforceInterface(descriptor);
                        this.loadLocations(parcel.createStringArrayList(), parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString());
                        reply.writeNoException();
                        return true;
                    }
                    case 85: {
                        parcel.enforceInterface(descriptor);
                        // The result goes out as 1 or 0 after the exception header, and the Proxy
                        // decodes it with readInt() != 0.
                        final boolean loadingFromCache = this.isLoadingFromCache();
                        reply.writeNoException();
                        reply.writeInt(loadingFromCache ? 1 : 0);
                        return true;
                    }
                    case 84: {
                        parcel.enforceInterface(descriptor);
                        // listType is read first and the flag second; left-to-right argument
                        // evaluation keeps that order.
                        this.loadLastPlaylist(parcel.readString(), parcel.readInt() != 0);
                        reply.writeNoException();
                        return true;
                    }
                    case 83: {
                        parcel.enforceInterface(descriptor);
                        MediaWrapper mediaWrapper;
                        // The wrapper's marker and data are read into a local before the call, so
                        // they are consumed first.
                        if (parcel.readInt() != 0) {
                            mediaWrapper = MediaWrapper.CREATOR.createFromParcel(parcel);
                        }
                        else {
                            mediaWrapper = null;
                        }
                        // The flag read sits in the argument list after the wrapper local has been
                        // built, so it gets the int that directly follows the wrapper's data.
                        this.loadMedia(mediaWrapper, parcel.readInt() != 0);
                        reply.writeNoException();
                        return true;
                    }
                    case 82: {
                        parcel.enforceInterface(descriptor);
                        // The typed list, position, startPlaying and forcePlayAsAudio are consumed
                        // left to right by the argument expressions, the same order the Proxy
                        // writes them in.
                        this.load(parcel.createTypedArrayList(MediaWrapper.CREATOR), parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0);
                        reply.writeNoException();
                        return true;
                    }
                    case 81: {
                        parcel.enforceInterface(descriptor);
                        // Takes no arguments and writes only the exception header.
                        this.onServiceDestroy();
                        reply.writeNoException();
                        return true;
                    }
                    case 80: {
                        parcel.enforceInterface(descriptor);
                        // Takes no arguments and writes only the exception header.
                        this.showVideoPlayPopup();
                        reply.writeNoException();
                        return true;
                    }
                    case 79: {
                        parcel.enforceInterface(descriptor);
                        // Reads one flag and answers with a boolean; both ends encode booleans as
                        // 1 for true and 0 for false.
                        final boolean switchedToVideo = this.switchToVideo(parcel.readInt() != 0);
                        reply.writeNoException();
                        reply.writeInt(switchedToVideo ? 1 : 0);
                        return true;
                    }
                    case 78: {
                        parcel.enforceInterface(descriptor);
                        // A single flag; any nonzero int counts as true.
                        boolean enabled = parcel.readInt() != 0;
                        this.setVideoTrackEnabled(enabled);
                        reply.writeNoException();
                        return true;
                    }
                    // The first int read becomes force and the second needAnim, matching the proxy's
                    // write order.
                    case 77: {
                        parcel.enforceInterface(descriptor);
                        boolean force = parcel.readInt() != 0;
                        final boolean needAnim = parcel.readInt() != 0;
                        this.stopPlayVideo(force, needAnim);
                        reply.writeNoException();
                        return true;
                    }
                    case 76: {
                        parcel.enforceInterface(descriptor);
                        // A single flag read with the same nonzero rule.
                        boolean isVideoPlaying = parcel.readInt() != 0;
                        this.setIsVideoPlaying(isVideoPlaying);
                        reply.writeNoException();
                        return true;
                    }
                    case 75: {
                        parcel.enforceInterface(descriptor);
                        // The boolean is returned as an int after the header.
                        final boolean videoMode = this.isVideoMode();
                        reply.writeNoException();
                        reply.writeInt(videoMode ? 1 : 0);
                        return true;
                    }
                    case 74: {
                        parcel.enforceInterface(descriptor);
                        // Boolean reply, 1 or 0.
                        final boolean playingOrLoading = this.isPlayingOrLoading();
                        reply.writeNoException();
                        reply.writeInt(playingOrLoading ? 1 : 0);
                        return true;
                    }
                    case 73: {
                        parcel.enforceInterface(descriptor);
                        // Boolean reply, 1 or 0.
                        final boolean empty = this.isEmpty();
                        reply.writeNoException();
                        reply.writeInt(empty ? 1 : 0);
                        return true;
                    }
                    case 72: {
                        parcel.enforceInterface(descriptor);
                        // Boolean reply, 1 or 0.
                        final boolean stopped = this.isStopped();
                        reply.writeNoException();
                        reply.writeInt(stopped ? 1 : 0);
                        return true;
                    }
                    case 71: {
                        parcel.enforceInterface(descriptor);
                        // The count is written as a plain int after the header.
                        final int spuTracksCount = this.getSpuTracksCount();
                        reply.writeNoException();
                        reply.writeInt(spuTracksCount);
                        return true;
                    }
                    case 70: {
                        parcel.enforceInterface(descriptor);
                        // The int is returned unchanged, so any sentinel value the implementation
                        // uses comes through as it is.
                        final int nextIndex = this.getNextIndex();
                        reply.writeNoException();
                        reply.writeInt(nextIndex);
                        return true;
                    }
                    // The index is passed through as received; any range rule belongs to
                    // the implementation.
                    case 69: {
                        parcel.enforceInterface(descriptor);
                        final boolean validIndex = this.isValidIndex(parcel.readInt());
                        reply.writeNoException();
                        reply.writeInt(validIndex ? 1 : 0);
                        return true;
                    }
                    case 68: {
                        parcel.enforceInterface(descriptor);
                        // Boolean reply, 1 or 0.
                        final boolean hasActivePlayer = this.hasActivePlayer();
                        reply.writeNoException();
                        reply.writeInt(hasActivePlayer ? 1 : 0);
                        return true;
                    }
                    case 67: {
                        parcel.enforceInterface(descriptor);
                        // One flag in and no result back.
                        boolean forcePlayAsAudio = parcel.readInt() != 0;
                        this.setForcePlayAsAudio(forcePlayAsAudio);
                        reply.writeNoException();
                        return true;
                    }
                    case 66: {
                        parcel.enforceInterface(descriptor);
                        // A null string written by the Proxy is read back here as null.
                        this.setAudioTrack(parcel.readString());
                        reply.writeNoException();
                        return true;
                    }
                    case 65: {
                        parcel.enforceInterface(descriptor);
                        // One string that may be null.
                        this.setSubtitleTrack(parcel.readString());
                        reply.writeNoException();
                        return true;
                    }
                    case 64: {
                        parcel.enforceInterface(descriptor);
                        // One string that may be null; same layout as codes 65 and 66.
                        this.setSpuTrack(parcel.readString());
                        reply.writeNoException();
                        return true;
                    }
                    case 63: {
                        parcel.enforceInterface(descriptor);
                        // The float is read and passed on unchanged.
                        final float fraction = parcel.readFloat();
                        this.seekToFraction(fraction);
                        reply.writeNoException();
                        return true;
                    }
                    case 62: {
                        parcel.enforceInterface(descriptor);
                        // Float argument, passed through without clamping.
                        final float volume = parcel.readFloat();
                        this.setVolume(volume);
                        reply.writeNoException();
                        return true;
                    }
                    case 61: {
                        parcel.enforceInterface(descriptor);
                        // The position takes eight bytes on the wire, matching the Proxy's
                        // writeLong.
                        final long position = parcel.readLong();
                        this.seekTo(position);
                        reply.writeNoException();
                        return true;
                    }
                    case 60: {
                        parcel.enforceInterface(descriptor);
                        // Float argument, passed through unchanged.
                        final float rate = parcel.readFloat();
                        this.setRate(rate);
                        reply.writeNoException();
                        return true;
                    }
                    case 59: {
                        parcel.enforceInterface(descriptor);
                        // Int argument, passed through unchanged.
                        final int repeatType = parcel.readInt();
                        this.setRepeatType(repeatType);
                        reply.writeNoException();
                        return true;
                    }
                    case 58: {
                        parcel.enforceInterface(descriptor);
                        // Int argument, passed through unchanged.
                        final int mode = parcel.readInt();
                        this.setAudioPlayMode(mode);
                        reply.writeNoException();
                        return true;
                    }
                    case 57: {
                        parcel.enforceInterface(descriptor);
                        // A null info object gives a reply of the header and a single 0.
                        final VideoPlayInfo videoInfo = this.getVideoInfo();
                        reply.writeNoException();
                        if (videoInfo != null) {
                            reply.writeInt(1);
                            videoInfo.writeToParcel(reply, 1);
                            return true;
                        }
                        reply.writeInt(0);
                        return true;
                    }
                    case 56: {
                        parcel.enforceInterface(descriptor);
                        // String reply that may be null.
                        final String audioTrack = this.getAudioTrack();
                        reply.writeNoException();
                        reply.writeString(audioTrack);
                        return true;
                    }
                    case 55: {
                        parcel.enforceInterface(descriptor);
                        // writeTypedArray with flag 1 writes the length, or -1 for a null array,
                        // then a marker for each element; createTypedArray on the Proxy side
                        // reverses this.
                        final TrackInfo[] trackInfos = this.getTrackInfos();
                        reply.writeNoException();
                        reply.writeTypedArray(trackInfos, 1);
                        return true;
                    }
                    case 54: {
                        parcel.enforceInterface(descriptor);
                        // Int reply.
                        final int audioTracksCount = this.getAudioTracksCount();
                        reply.writeNoException();
                        reply.writeInt(audioTracksCount);
                        return true;
                    }
                    case 53: {
                        parcel.enforceInterface(descriptor);
                        // Float reply.
                        final float volume = this.getVolume();
                        reply.writeNoException();
                        reply.writeFloat(volume);
                        return true;
                    }
                    case 52: {
                        parcel.enforceInterface(descriptor);
                        // Long reply.
                        final long remainingTime = this.getRemainingTime();
                        reply.writeNoException();
                        reply.writeLong(remainingTime);
                        return true;
                    }
                    case 51: {
                        parcel.enforceInterface(descriptor);
                        // Long reply.
                        final long duration = this.getDuration();
                        reply.writeNoException();
                        reply.writeLong(duration);
                        return true;
                    }
                    case 50: {
                        parcel.enforceInterface(descriptor);
                        // Long reply.
                        final long position = this.getCurrentPosition();
                        reply.writeNoException();
                        reply.writeLong(position);
                        return true;
                    }
                    case 49: {
                        parcel.enforceInterface(descriptor);
                        // Float reply.
                        final float rate = this.getRate();
                        reply.writeNoException();
                        reply.writeFloat(rate);
                        return true;
                    }
                    case 48: {
                        parcel.enforceInterface(descriptor);
                        // Int reply.
                        final int repeatType = this.getRepeatType();
                        reply.writeNoException();
                        reply.writeInt(repeatType);
                        return true;
                    }
                    case 47: {
                        parcel.enforceInterface(descriptor);
                        // Int reply.
                        final int audioPlayMode = this.getAudioPlayMode();
                        reply.writeNoException();
                        reply.writeInt(audioPlayMode);
                        return true;
                    }
                    case 46: {
                        parcel.enforceInterface(descriptor);
                        // No arguments and no result.
                        this.updateFavorite();
                        reply.writeNoException();
                        return true;
                    }
                    case 45: {
                        parcel.enforceInterface(descriptor);
                        // String reply that may be null.
                        final String artist = this.getArtist();
                        reply.writeNoException();
                        reply.writeString(artist);
                        return true;
                    }
                    case 44: {
                        parcel.enforceInterface(descriptor);
                        // String reply that may be null.
                        final String coverUrl = this.getCoverUrl();
                        reply.writeNoException();
                        reply.writeString(coverUrl);
                        return true;
                    }
                    case 43: {
                        parcel.enforceInterface(descriptor);
                        // String reply that may be null.
                        final String album = this.getAlbum();
                        reply.writeNoException();
                        reply.writeString(album);
                        return true;
                    }
                    case 42: {
                        parcel.enforceInterface(descriptor);
                        // String reply that may be null.
                        final String title = this.getTitle();
                        reply.writeNoException();
                        reply.writeString(title);
                        return true;
                    }
                    case 41: {
                        parcel.enforceInterface(descriptor);
                        // String reply that may be null.
                        final String mediaId = this.getMediaId();
                        reply.writeNoException();
                        reply.writeString(mediaId);
                        return true;
                    }
                    case 40: {
                        parcel.enforceInterface(descriptor);
                        // String reply that may be null.
                        final String location = this.getLocation();
                        reply.writeNoException();
                        reply.writeString(location);
                        return true;
                    }
                    case 39: {
                        parcel.enforceInterface(descriptor);
                        // No arguments; only the code separates this from play (31).
                        this.resume();
                        reply.writeNoException();
                        return true;
                    }
                    case 38: {
                        parcel.enforceInterface(descriptor);
                        // No arguments; only the code separates this from codes 16 and 94.
                        this.stopPlayback();
                        reply.writeNoException();
                        return true;
                    }
                    // The reason is read before the flag, and any nonzero flag means true.
                    case 37: {
                        parcel.enforceInterface(descriptor);
                        final String from = parcel.readString();
                        final int isPlayAllowed = parcel.readInt();
                        this.next(from, isPlayAllowed != 0);
                        reply.writeNoException();
                        return true;
                    }
                    case 36: {
                        parcel.enforceInterface(descriptor);
                        // The string is read even when it is null, because writeString(null) still
                        // writes a length field that has to be consumed before the flag.
                        final String from = parcel.readString();
                        final int isClickedByUser = parcel.readInt();
                        this.previous(from, isClickedByUser != 0);
                        reply.writeNoException();
                        return true;
                    }
                    case 35: {
                        parcel.enforceInterface(descriptor);
                        // One flag, converted with != 0 at the call.
                        final int isClickedByUser = parcel.readInt();
                        this.pauseByUser(isClickedByUser != 0);
                        reply.writeNoException();
                        return true;
                    }
                    case 34: {
                        parcel.enforceInterface(descriptor);
                        // Int argument, passed through unchanged.
                        final int index = parcel.readInt();
                        this.playWithSavePosition(index);
                        reply.writeNoException();
                        return true;
                    }
                    case 33: {
                        parcel.enforceInterface(descriptor);
                        // Int argument, passed through unchanged.
                        final int position = parcel.readInt();
                        this.playIndex(position);
                        reply.writeNoException();
                        return true;
                    }
                    case 32: {
                        parcel.enforceInterface(descriptor);
                        MediaWrapper mediaWrapper;
                        // The marker and the wrapper come first; the flag follows the wrapper's
                        // data.
                        if (parcel.readInt() != 0) {
                            mediaWrapper = MediaWrapper.CREATOR.createFromParcel(parcel);
                        }
                        else {
                            mediaWrapper = null;
                        }
                        final int flag = parcel.readInt();
                        this.playMedia(mediaWrapper, flag != 0);
                        reply.writeNoException();
                        return true;
                    }
                    case 31: {
                        parcel.enforceInterface(descriptor);
                        // No arguments.
                        this.play();
                        reply.writeNoException();
                        return true;
                    }
                    case 30: {
                        parcel.enforceInterface(descriptor);
                        final List<String> locations = this.getLocations();
                        reply.writeNoException();
                        // writeStringList writes the count, -1 for a null list, then each string.
                        reply.writeStringList(locations);
                        return true;
                    }
                    case 29: {
                        parcel.enforceInterface(descriptor);
                        // Follows the same reading and reply rules as code 95, under a different
                        // code.
                        final MediaListPageResult playlistPage = this.getPlaylistPage(parcel.readInt(), parcel.readInt());
                        reply.writeNoException();
                        if (playlistPage != null) {
                            reply.writeInt(1);
                            playlistPage.writeToParcel(reply, 1);
                            return true;
                        }
                        reply.writeInt(0);
                        return true;
                    }
                    case 28: {
                        parcel.enforceInterface(descriptor);
                        // Int reply.
                        final int mediaListSize = this.getMediaListSize();
                        reply.writeNoException();
                        reply.writeInt(mediaListSize);
                        return true;
                    }
                    case 27: {
                        parcel.enforceInterface(descriptor);
                        // The index goes through as received, and the string reply may be null.
                        final String location = this.getLocationAt(parcel.readInt());
                        reply.writeNoException();
                        reply.writeString(location);
                        return true;
                    }
                    case 26: {
                        parcel.enforceInterface(descriptor);
                        // A null wrapper gives a reply of the header and a single 0.
                        final MediaWrapper mediaAt = this.getMediaAt(parcel.readInt());
                        reply.writeNoException();
                        if (mediaAt != null) {
                            reply.writeInt(1);
                            mediaAt.writeToParcel(reply, 1);
                            return true;
                        }
                        reply.writeInt(0);
                        return true;
                    }
                    case 25: {
                        parcel.enforceInterface(descriptor);
                        // Int reply.
                        final int currentIndex = this.getCurrentIndex();
                        reply.writeNoException();
                        reply.writeInt(currentIndex);
                        return true;
                    }
                    case 24: {
                        parcel.enforceInterface(descriptor);
                        // String reply that may be null.
                        final String playlistId = this.getPlaylistId();
                        reply.writeNoException();
                        reply.writeString(playlistId);
                        return true;
                    }
                    case 23: {
                        parcel.enforceInterface(descriptor);
                        // Boolean reply, 1 or 0.
                        final boolean forcePlayAsAudio = this.isForcePlayAsAudio();
                        reply.writeNoException();
                        reply.writeInt(forcePlayAsAudio ? 1 : 0);
                        return true;
                    }
                    case 22: {
                        parcel.enforceInterface(descriptor);
                        // Boolean reply, 1 or 0.
                        final boolean hasPrevious = this.hasPrevious();
                        reply.writeNoException();
                        reply.writeInt(hasPrevious ? 1 : 0);
                        return true;
                    }
                    case 21: {
                        parcel.enforceInterface(descriptor);
                        // Boolean reply, 1 or 0.
                        final boolean hasNext = this.hasNext();
                        reply.writeNoException();
                        reply.writeInt(hasNext ? 1 : 0);
                        return true;
                    }
                    case 20: {
                        parcel.enforceInterface(descriptor);
                        // Boolean reply, 1 or 0.
                        final boolean playing = this.isPlaying();
                        reply.writeNoException();
                        reply.writeInt(playing ? 1 : 0);
                        return true;
                    }
                    case 19: {
                        parcel.enforceInterface(descriptor);
                        // A nullable wrapper behind a presence marker.
                        final MediaWrapper currentMedia = this.getCurrentMedia();
                        reply.writeNoException();
                        if (currentMedia != null) {
                            reply.writeInt(1);
                            currentMedia.writeToParcel(reply, 1);
                            return true;
                        }
                        reply.writeInt(0);
                        return true;
                    }
                    case 18: {
                        parcel.enforceInterface(descriptor);
                        // A nullable wrapper behind a presence marker.
                        final MediaWrapper nextMedia = this.getNextMedia();
                        reply.writeNoException();
                        if (nextMedia != null) {
                            reply.writeInt(1);
                            nextMedia.writeToParcel(reply, 1);
                            return true;
                        }
                        reply.writeInt(0);
                        return true;
                    }
                    case 17: {
                        parcel.enforceInterface(descriptor);
                        // A nullable wrapper behind a presence marker.
                        final MediaWrapper playingMedia = this.getPlayingMedia();
                        reply.writeNoException();
                        if (playingMedia != null) {
                            reply.writeInt(1);
                            playingMedia.writeToParcel(reply, 1);
                            return true;
                        }
                        reply.writeInt(0);
                        return true;
                    }
                    case 16: {
                        parcel.enforceInterface(descriptor);
                        // No arguments.
                        this.clearMediaList();
                        reply.writeNoException();
                        return true;
                    }
                    case 15: {
                        parcel.enforceInterface(descriptor);
                        // A null list arrives as null.
                        this.removeMedias(parcel.createTypedArrayList(MediaWrapper.CREATOR));
                        reply.writeNoException();
                        return true;
                    }
                    case 14: {
                        parcel.enforceInterface(descriptor);
                        MediaWrapper mediaWrapper;
                        // One nullable wrapper behind its marker.
                        if (parcel.readInt() != 0) {
                            mediaWrapper = MediaWrapper.CREATOR.createFromParcel(parcel);
                        }
                        else {
                            mediaWrapper = null;
                        }
                        this.updateMedia(mediaWrapper);
                        reply.writeNoException();
                        return true;
                    }
                    // Two independent markers, one per wrapper. replaceItemAndPlay(a, null) arrives as
                    // 1, a's data, 0.
                    case 13: {
                        parcel.enforceInterface(descriptor);
                        MediaWrapper mediaWrapper;
                        if (parcel.readInt() != 0) {
                            mediaWrapper = MediaWrapper.CREATOR.createFromParcel(parcel);
                        }
                        else {
                            mediaWrapper = null;
                        }
                        MediaWrapper replacement;
                        if (parcel.readInt() != 0) {
                            replacement = MediaWrapper.CREATOR.createFromParcel(parcel);
                        }
                        else {
                            replacement = null;
                        }
                        this.replaceItemAndPlay(mediaWrapper, replacement);
                        reply.writeNoException();
                        return true;
                    }
                    case 12: {
                        parcel.enforceInterface(descriptor);
                        // A null list arrives as null; the boolean is answered as 1 or 0.
                        final boolean removed = this.removeByLocations(parcel.createStringArrayList());
                        reply.writeNoException();
                        reply.writeInt(removed ? 1 : 0);
                        return true;
                    }
                    case 11: {
                        parcel.enforceInterface(descriptor);
                        // One string that may be null.
                        this.removeLocation(parcel.readString());
                        reply.writeNoException();
                        return true;
                    }
                    case 10: {
                        parcel.enforceInterface(descriptor);
                        MediaWrapper mediaWrapper;
                        // One nullable wrapper behind its marker.
                        if (parcel.readInt() != 0) {
                            mediaWrapper = MediaWrapper.CREATOR.createFromParcel(parcel);
                        }
                        else {
                            mediaWrapper = null;
                        }
                        this.removeMedia(mediaWrapper);
                        reply.writeNoException();
                        return true;
                    }
                    case 9: {
                        parcel.enforceInterface(descriptor);
                        // Int argument, passed through unchanged.
                        final int position = parcel.readInt();
                        this.removePosition(position);
                        reply.writeNoException();
                        return true;
                    }
                    case 8: {
                        parcel.enforceInterface(descriptor);
                        // The typed list is rebuilt, or is null when a null list was sent.
                        this.insertMedias(parcel.createTypedArrayList(MediaWrapper.CREATOR));
                        reply.writeNoException();
                        return true;
                    }
                    case 7: {
                        parcel.enforceInterface(descriptor);
                        MediaWrapper mediaWrapper;
                        // One nullable wrapper behind its marker.
                        if (parcel.readInt() != 0) {
                            mediaWrapper = MediaWrapper.CREATOR.createFromParcel(parcel);
                        }
                        else {
                            mediaWrapper = null;
                        }
                        this.insertItemAndPlay(mediaWrapper);
                        reply.writeNoException();
                        return true;
                    }
                    case 6: {
                        parcel.enforceInterface(descriptor);
                        // from and to are read into locals before the flag, matching the Proxy's
                        // write order.
                        final int from = parcel.readInt();
                        final int to = parcel.readInt();
                        boolean flag = parcel.readInt() != 0;
                        this.moveQueueItem(from, to, flag);
                        reply.writeNoException();
                        return true;
                    }
                    case 5: {
                        parcel.enforceInterface(descriptor);
                        // The typed list is rebuilt, or is null when a null list was sent.
                        this.append(parcel.createTypedArrayList(MediaWrapper.CREATOR));
                        reply.writeNoException();
                        return true;
                    }
                    case 4: {
                        parcel.enforceInterface(descriptor);
                        MediaWrapper mediaWrapper;
                        // The wrapper is read into a local first, so the flag read below gets the
                        // int that follows its data.
                        if (parcel.readInt() != 0) {
                            mediaWrapper = MediaWrapper.CREATOR.createFromParcel(parcel);
                        }
                        else {
                            mediaWrapper = null;
                        }
                        boolean isSamePlaylist = parcel.readInt() != 0;
                        this.addOrMoveToNext(mediaWrapper, isSamePlaylist);
                        reply.writeNoException();
                        return true;
                    }
                    case 3: {
                        parcel.enforceInterface(descriptor);
                        // The typed list is rebuilt, or is null when a null list was sent.
                        this.addMediaListOrMoveToNext(parcel.createTypedArrayList(MediaWrapper.CREATOR));
                        reply.writeNoException();
                        return true;
                    }
                    case 2: {
                        parcel.enforceInterface(descriptor);
                        // The list is rebuilt into a local before the flag is read, because the
                        // Proxy writes it first.
                        final List<MediaWrapper> list = parcel.createTypedArrayList(MediaWrapper.CREATOR);
                        boolean flag = parcel.readInt() != 0;
                        this.addToQueue(list, flag);
                        reply.writeNoException();
                        return true;
                    }
                    case 1: {
                        parcel.enforceInterface(descriptor);
                        // Boolean reply, 1 or 0.
                        final boolean playerReady = this.isPlayerReady();
                        reply.writeNoException();
                        reply.writeInt(playerReady ? 1 : 0);
                        return true;
                    }
                }
            }
            else {
                // Interface query: answer with the descriptor
                reply.writeString(descriptor);
            }
            // Only the interface query branch reaches this line, because every switch case returns
            // on its own.
            return true;
        }

        /**
         * Sending side for a binder in another process. Each method packs its arguments, calls
         * transact with its code, blocks for the reply and then unpacks the result. Apart from the
         * remote binder it keeps no state of its own.
         */
        private static class Proxy implements PlaybackService2
        {
            /**
             * Fallback implementation for the whole process, read through Stub.getDefaultImpl. It
             * is consulted only after transact returns false, and only when it is not null.
             */
            public static PlaybackService2 sDefaultImpl;
            /**
             * The target of every transact; asBinder also returns it.
             */
            private IBinder mRemote;

            Proxy(final IBinder mRemote) {
                // Stores the binder without checking it; asInterface returns null for a null
                // binder before it ever reaches this constructor.
                this.mRemote = mRemote;
            }

            /**
             * Every proxy method follows the same steps: obtain two pooled parcels, write the
             * token and the arguments, transact synchronously, then either read the reply or
             * delegate to the default implementation, and recycle both parcels in finally whatever
             * happens.
             */
            @Override
            public void insertItemAndPlay(final MediaWrapper mediaWrapper) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                // Parcels come from a pool and are returned to it in finally, so neither may be
                // used after that point.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    // The token lets the Stub's enforceInterface reject calls that were meant for
                    // another interface.
                    data.writeInterfaceToken(descriptor);
                    // The Stub reads this presence int before it decides whether wrapper data
                    // follows.
                    if (mediaWrapper != null) {
                        data.writeInt(1);
                        // Flag 0 marks the object as an argument rather than a return value.
                        mediaWrapper.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    // The reply is checked when transact succeeds, or when it fails and no default
                    // is set. Only a false result with a default present hands the call to the
                    // default, with the caller's own arguments.
                    if (this.mRemote.transact(7, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        // Rethrows any exception that the remote side recorded in the reply
                        // header.
                        reply.readException();
                        return;
                    }
                    // The default runs in this process and receives the same objects the caller
                    // passed in.
                    PlaybackService2.Stub.getDefaultImpl().insertItemAndPlay(mediaWrapper);
                }
                finally {
                    // The reply is recycled first and then the data, and both happen even when
                    // readException or the default throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the list and then the play flag as 1 or 0, in the order that case 2 reads
             * them.
             */
            @Override
            public void addToQueue(final List<MediaWrapper> list, final boolean play) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    // writeTypedList writes a count and then each element behind its own marker; a
                    // null list is encoded so that the Stub rebuilds it as null.
                    data.writeTypedList(list);
                    data.writeInt(play ? 1 : 0);
                    if (this.mRemote.transact(2, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().addToQueue(list, play);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one nullable wrapper behind a presence marker under code 10.
             */
            @Override
            public void removeMedia(final MediaWrapper mediaWrapper) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (mediaWrapper != null) {
                        data.writeInt(1);
                        mediaWrapper.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if (this.mRemote.transact(10, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().removeMedia(mediaWrapper);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Boolean-returning methods follow this order: transact, delegate when the code is
             * unhandled and a default exists, otherwise check the exception header and decode the
             * int.
             */
            @Override
            public boolean removeByLocations(final List<String> list) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    // A null list is written so that the Stub's createStringArrayList returns
                    // null.
                    data.writeStringList(list);
                    // transact is always tried before the default is considered, so the default
                    // never runs when the remote side handles the code.
                    final boolean transact = this.mRemote.transact(12, data, reply, 0);
                    final boolean defaultResult = false;
                    if (!transact && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().removeByLocations(list);
                    }
                    reply.readException();
                    // Starts as false and becomes true only on a nonzero int, so a reply of 0
                    // means false and any other value means true.
                    boolean result = defaultResult;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one typed list under code 5.
             */
            @Override
            public void append(final List<MediaWrapper> list) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeTypedList(list);
                    if (this.mRemote.transact(5, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().append(list);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the bundle's marker and data and then the sticky flag, the order case 98
             * reads them in.
             */
            @Override
            public void postEvent(final Bundle bundle, final boolean sticky) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    data.writeInt(sticky ? 1 : 0);
                    if (this.mRemote.transact(98, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().postEvent(bundle, sticky);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the remote binder. Passing it to asInterface again gives a new Proxy over
             * the same binder, because the earlier lookup on it found no matching local object.
             */
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Methods without arguments write only the token before transact.
             */
            @Override
            public void clearQueue() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (this.mRemote.transact(94, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().clearQueue();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the typed list before the method string, matching case 99.
             */
            @Override
            public void putMediaListChunk(final List<MediaWrapper> list, final String method) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeTypedList(list);
                    data.writeString(method);
                    if (this.mRemote.transact(99, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().putMediaListChunk(list, method);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Int-returning methods read the next int after readException as the result. When the
             * code is unhandled and a default is set, the default's value is returned instead.
             */
            @Override
            public int getRepeatType() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(48, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getRepeatType();
                    }
                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same int-returning steps under code 47.
             */
            @Override
            public int getAudioPlayMode() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(47, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getAudioPlayMode();
                    }
                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Long-returning: the reply's long after the header is the result.
             */
            @Override
            public long getRemainingTime() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(52, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getRemainingTime();
                    }
                    reply.readException();
                    return reply.readLong();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * String-returning: readString gives back null when the Stub wrote null.
             */
            @Override
            public String getCoverUrl() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(44, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getCoverUrl();
                    }
                    reply.readException();
                    return reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Int reply under code 28.
             */
            @Override
            public int getMediaListSize() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(28, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getMediaListSize();
                    }
                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * String reply under code 24.
             */
            @Override
            public String getPlaylistId() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(24, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getPlaylistId();
                    }
                    reply.readException();
                    return reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * String reply under code 43.
             */
            @Override
            public String getAlbum() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(43, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getAlbum();
                    }
                    reply.readException();
                    return reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * String reply under code 40.
             */
            @Override
            public String getLocation() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(40, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getLocation();
                    }
                    reply.readException();
                    return reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Reads the marker and builds a wrapper only when it is nonzero. The wrapper is built
             * before finally recycles the reply, so it does not depend on the parcel afterwards.
             */
            @Override
            public MediaWrapper getCurrentMedia() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(19, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getCurrentMedia();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        return MediaWrapper.CREATOR.createFromParcel(reply);
                    }
                    return null;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * String reply under code 45.
             */
            @Override
            public String getArtist() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(45, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getArtist();
                    }
                    reply.readException();
                    return reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * String reply under code 41.
             */
            @Override
            public String getMediaId() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(41, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getMediaId();
                    }
                    reply.readException();
                    return reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * String reply under code 56.
             */
            @Override
            public String getAudioTrack() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(56, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getAudioTrack();
                    }
                    reply.readException();
                    return reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Long reply under code 51.
             */
            @Override
            public long getDuration() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(51, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getDuration();
                    }
                    reply.readException();
                    return reply.readLong();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the index as the only argument and decodes a nullable wrapper.
             */
            @Override
            public MediaWrapper getMediaAt(final int index) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(index);
                    if (!this.mRemote.transact(26, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getMediaAt(index);
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        return MediaWrapper.CREATOR.createFromParcel(reply);
                    }
                    return null;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes op before pageIndex, which case 95 reads as its first and second arguments.
             */
            @Override
            public MediaListPageResult getMediaPage(final int op, final int pageIndex) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(op);
                    data.writeInt(pageIndex);
                    if (!this.mRemote.transact(95, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getMediaPage(op, pageIndex);
                    }
                    reply.readException();
                    // Marker 0 means the implementation returned null and nothing follows in the
                    // reply.
                    if (reply.readInt() != 0) {
                        return MediaListPageResult.CREATOR.createFromParcel(reply);
                    }
                    return null;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Decodes a nullable wrapper under code 18.
             */
            @Override
            public MediaWrapper getNextMedia() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(18, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getNextMedia();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        return MediaWrapper.CREATOR.createFromParcel(reply);
                    }
                    return null;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * createStringArrayList returns null when the Stub wrote a null list.
             */
            @Override
            public List<String> getLocations() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(30, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getLocations();
                    }
                    reply.readException();
                    return reply.createStringArrayList();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Int reply under code 25.
             */
            @Override
            public int getCurrentIndex() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(25, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getCurrentIndex();
                    }
                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Decodes a nullable event behind a marker under code 93.
             */
            @Override
            public CurrentPlayListUpdateEvent getPlaylistUpdateEvent() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(93, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getPlaylistUpdateEvent();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        return CurrentPlayListUpdateEvent.CREATOR.createFromParcel(reply);
                    }
                    return null;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same write and read steps as getMediaPage, but under code 29.
             */
            @Override
            public MediaListPageResult getPlaylistPage(final int op, final int pageIndex) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(op);
                    data.writeInt(pageIndex);
                    if (!this.mRemote.transact(29, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getPlaylistPage(op, pageIndex);
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        return MediaListPageResult.CREATOR.createFromParcel(reply);
                    }
                    return null;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Long reply under code 50.
             */
            @Override
            public long getCurrentPosition() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(50, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getCurrentPosition();
                    }
                    reply.readException();
                    return reply.readLong();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Decodes a nullable wrapper under code 17.
             */
            @Override
            public MediaWrapper getPlayingMedia() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(17, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getPlayingMedia();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        return MediaWrapper.CREATOR.createFromParcel(reply);
                    }
                    return null;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Int reply under code 70.
             */
            @Override
            public int getNextIndex() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(70, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getNextIndex();
                    }
                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Int reply under code 71.
             */
            @Override
            public int getSpuTracksCount() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(71, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getSpuTracksCount();
                    }
                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Float reply under code 49.
             */
            @Override
            public float getRate() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(49, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getRate();
                    }
                    reply.readException();
                    return reply.readFloat();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * String reply under code 42.
             */
            @Override
            public String getTitle() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(42, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getTitle();
                    }
                    reply.readException();
                    return reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Int reply under code 54.
             */
            @Override
            public int getAudioTracksCount() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(54, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getAudioTracksCount();
                    }
                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * createTypedArray reads the length, returns null for -1, and otherwise builds each
             * element or leaves it null according to its marker.
             */
            @Override
            public TrackInfo[] getTrackInfos() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(55, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getTrackInfos();
                    }
                    reply.readException();
                    return reply.createTypedArray(TrackInfo.CREATOR);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the index and reads a string that may be null.
             */
            @Override
            public String getLocationAt(final int index) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(index);
                    if (!this.mRemote.transact(27, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getLocationAt(index);
                    }
                    reply.readException();
                    return reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Decodes a nullable info object under code 57.
             */
            @Override
            public VideoPlayInfo getVideoInfo() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(57, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getVideoInfo();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        return VideoPlayInfo.CREATOR.createFromParcel(reply);
                    }
                    return null;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Float reply under code 53.
             */
            @Override
            public float getVolume() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (!this.mRemote.transact(53, data, reply, 0) && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().getVolume();
                    }
                    reply.readException();
                    return reply.readFloat();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Boolean reply under code 21, decoded as nonzero means true.
             */
            @Override
            public boolean hasNext() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    final boolean transact = this.mRemote.transact(21, data, reply, 0);
                    final boolean defaultResult = false;
                    if (!transact && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().hasNext();
                    }
                    reply.readException();
                    boolean result = defaultResult;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Boolean reply under code 22.
             */
            @Override
            public boolean hasPrevious() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    final boolean transact = this.mRemote.transact(22, data, reply, 0);
                    final boolean defaultResult = false;
                    if (!transact && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().hasPrevious();
                    }
                    reply.readException();
                    boolean result = defaultResult;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the Intent behind a presence marker under code 101.
             */
            @Override
            public void handleIntent(final Intent intent) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if (this.mRemote.transact(101, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().handleIntent(intent);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the wrapper's marker and data and then the force flag, matching case 83.
             */
            @Override
            public void loadMedia(final MediaWrapper mediaWrapper, final boolean forcePlayAsAudio) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (mediaWrapper != null) {
                        data.writeInt(1);
                        mediaWrapper.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    data.writeInt(forcePlayAsAudio ? 1 : 0);
                    if (this.mRemote.transact(83, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().loadMedia(mediaWrapper, forcePlayAsAudio);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one typed list under code 15.
             */
            @Override
            public void removeMedias(final List<MediaWrapper> list) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeTypedList(list);
                    if (this.mRemote.transact(15, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().removeMedias(list);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Boolean reply under code 68.
             */
            @Override
            public boolean hasActivePlayer() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    final boolean transact = this.mRemote.transact(68, data, reply, 0);
                    final boolean defaultResult = false;
                    if (!transact && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().hasActivePlayer();
                    }
                    reply.readException();
                    boolean result = defaultResult;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Boolean reply under code 74.
             */
            @Override
            public boolean isPlayingOrLoading() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    final boolean transact = this.mRemote.transact(74, data, reply, 0);
                    final boolean defaultResult = false;
                    if (!transact && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().isPlayingOrLoading();
                    }
                    reply.readException();
                    boolean result = defaultResult;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Boolean reply under code 73.
             */
            @Override
            public boolean isEmpty() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    final boolean transact = this.mRemote.transact(73, data, reply, 0);
                    final boolean defaultResult = false;
                    if (!transact && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().isEmpty();
                    }
                    reply.readException();
                    boolean result = defaultResult;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Boolean reply under code 20.
             */
            @Override
            public boolean isPlaying() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    final boolean transact = this.mRemote.transact(20, data, reply, 0);
                    final boolean defaultResult = false;
                    if (!transact && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().isPlaying();
                    }
                    reply.readException();
                    boolean result = defaultResult;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Boolean reply under code 75.
             */
            @Override
            public boolean isVideoMode() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    final boolean transact = this.mRemote.transact(75, data, reply, 0);
                    final boolean defaultResult = false;
                    if (!transact && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().isVideoMode();
                    }
                    reply.readException();
                    boolean result = defaultResult;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Boolean reply under code 1.
             */
            @Override
            public boolean isPlayerReady() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    final boolean transact = this.mRemote.transact(1, data, reply, 0);
                    final boolean defaultResult = false;
                    if (!transact && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().isPlayerReady();
                    }
                    reply.readException();
                    boolean result = defaultResult;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Boolean reply under code 85.
             */
            @Override
            public boolean isLoadingFromCache() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    final boolean transact = this.mRemote.transact(85, data, reply, 0);
                    final boolean defaultResult = false;
                    if (!transact && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().isLoadingFromCache();
                    }
                    reply.readException();
                    boolean result = defaultResult;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Boolean reply under code 72.
             */
            @Override
            public boolean isStopped() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    final boolean transact = this.mRemote.transact(72, data, reply, 0);
                    final boolean defaultResult = false;
                    if (!transact && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().isStopped();
                    }
                    reply.readException();
                    boolean result = defaultResult;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the index and decodes a boolean; the index goes out unchecked.
             */
            @Override
            public boolean isValidIndex(final int index) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(index);
                    final boolean transact = this.mRemote.transact(69, data, reply, 0);
                    final boolean defaultResult = false;
                    if (!transact && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().isValidIndex(index);
                    }
                    reply.readException();
                    boolean result = defaultResult;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Boolean reply under code 23.
             */
            @Override
            public boolean isForcePlayAsAudio() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    final boolean transact = this.mRemote.transact(23, data, reply, 0);
                    final boolean defaultResult = false;
                    if (!transact && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().isForcePlayAsAudio();
                    }
                    reply.readException();
                    boolean result = defaultResult;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the string and then the flag, the order case 84 reads them in.
             */
            @Override
            public void loadLastPlaylist(final String listType, final boolean isManualLoad) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeString(listType);
                    data.writeInt(isManualLoad ? 1 : 0);
                    if (this.mRemote.transact(84, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().loadLastPlaylist(listType, isManualLoad);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Write order is oldPosition, newPosition, then the flag, which case 6 reads as from, to, flag.
             */
            @Override
            public void moveQueueItem(final int oldPosition, final int newPosition, final boolean isByUser) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    // The positions go out as raw ints; nothing checks their range before sending.
                    data.writeInt(oldPosition);
                    data.writeInt(newPosition);
                    data.writeInt(isByUser ? 1 : 0);
                    if (this.mRemote.transact(6, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().moveQueueItem(oldPosition, newPosition, isByUser);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the string and then the flag for code 37.
             */
            @Override
            public void next(final String from, final boolean isPlayAllowed) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeString(from);
                    data.writeInt(isPlayAllowed ? 1 : 0);
                    if (this.mRemote.transact(37, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().next(from, isPlayAllowed);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the string and then the flag for code 36.
             */
            @Override
            public void previous(final String from, final boolean isClickedByUser) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeString(from);
                    data.writeInt(isClickedByUser ? 1 : 0);
                    if (this.mRemote.transact(36, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().previous(from, isClickedByUser);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * No arguments, under code 46.
             */
            @Override
            public void updateFavorite() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (this.mRemote.transact(46, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().updateFavorite();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * No arguments, under code 31.
             */
            @Override
            public void play() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (this.mRemote.transact(31, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().play();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the wrapper's marker and data and then the flag, matching case 32.
             */
            @Override
            public void playMedia(final MediaWrapper mediaWrapper, final boolean fromSlide) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (mediaWrapper != null) {
                        data.writeInt(1);
                        mediaWrapper.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    data.writeInt(fromSlide ? 1 : 0);
                    if (this.mRemote.transact(32, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().playMedia(mediaWrapper, fromSlide);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one nullable wrapper under code 14.
             */
            @Override
            public void updateMedia(final MediaWrapper mediaWrapper) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (mediaWrapper != null) {
                        data.writeInt(1);
                        mediaWrapper.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if (this.mRemote.transact(14, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().updateMedia(mediaWrapper);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the list, position, two flags and the string in the order case 86 reads them.
             */
            @Override
            public void loadLocations(final List<String> list, final int position, final boolean startPlaying, final boolean forcePlayAsAudio, final String from) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeStringList(list);
                    data.writeInt(position);
                    data.writeInt(startPlaying ? 1 : 0);
                    data.writeInt(forcePlayAsAudio ? 1 : 0);
                    data.writeString(from);
                    if (this.mRemote.transact(86, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().loadLocations(list, position, startPlaying, forcePlayAsAudio, from);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Each optional object gets its own marker, so a null Uri and a null Bundle each cost
             * one 0 int, and the fields after them keep their positions.
             */
            @Override
            public void loadUri(final Uri uri, final String location, final boolean startPlaying, final boolean forcePlayAsAudio, final Bundle bundle, final String source) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (uri != null) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    data.writeString(location);
                    data.writeInt(startPlaying ? 1 : 0);
                    data.writeInt(forcePlayAsAudio ? 1 : 0);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    data.writeString(source);
                    if (this.mRemote.transact(87, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().loadUri(uri, location, startPlaying, forcePlayAsAudio, bundle, source);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void resume() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (this.mRemote.transact(39, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().resume();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the listener as a strong binder under code 89.
             */
            @Override
            public void registerListener(final PlaybackUpdateListener playbackUpdateListener) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                // The binder is taken before the try, so a null listener simply sends a null
                // binder and asBinder is never called on null.
                IBinder asBinder;
                if (playbackUpdateListener != null) {
                    asBinder = playbackUpdateListener.asBinder();
                }
                else {
                    asBinder = null;
                }
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeStrongBinder(asBinder);
                    if (this.mRemote.transact(89, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().registerListener(playbackUpdateListener);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the callback as a strong binder under code 90, computing the binder the same
             * way as registerListener.
             */
            @Override
            public void registerObserver(final IPlaybackCallback playbackCallback) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                IBinder asBinder;
                if (playbackCallback != null) {
                    asBinder = playbackCallback.asBinder();
                }
                else {
                    asBinder = null;
                }
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeStrongBinder(asBinder);
                    if (this.mRemote.transact(90, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().registerObserver(playbackCallback);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the mode as an int under code 58.
             */
            @Override
            public void setAudioPlayMode(final int mode) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(mode);
                    if (this.mRemote.transact(58, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().setAudioPlayMode(mode);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one string that may be null under code 11.
             */
            @Override
            public void removeLocation(final String location) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeString(location);
                    if (this.mRemote.transact(11, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().removeLocation(location);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes two independent markers, the old wrapper's first and then the new one's,
             * which case 13 reads in the same order.
             */
            @Override
            public void replaceItemAndPlay(final MediaWrapper oldMedia, final MediaWrapper newMedia) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (oldMedia != null) {
                        data.writeInt(1);
                        oldMedia.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if (newMedia != null) {
                        data.writeInt(1);
                        newMedia.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if (this.mRemote.transact(13, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().replaceItemAndPlay(oldMedia, newMedia);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * No arguments, under code 92.
             */
            @Override
            public void showNotification() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (this.mRemote.transact(92, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().showNotification();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * No arguments, under code 81.
             */
            @Override
            public void onServiceDestroy() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (this.mRemote.transact(81, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().onServiceDestroy();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the position as a long, matching case 61's readLong.
             */
            @Override
            public void seekTo(final long position) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeLong(position);
                    if (this.mRemote.transact(61, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().seekTo(position);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one int under code 33.
             */
            @Override
            public void playIndex(final int position) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(position);
                    if (this.mRemote.transact(33, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().playIndex(position);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one string that may be null under code 64.
             */
            @Override
            public void setSpuTrack(final String spuTrack) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeString(spuTrack);
                    if (this.mRemote.transact(64, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().setSpuTrack(spuTrack);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the wrapper's marker and data and then the flag, matching case 4.
             */
            @Override
            public void addOrMoveToNext(final MediaWrapper mediaWrapper, final boolean isSamePlaylist) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (mediaWrapper != null) {
                        data.writeInt(1);
                        mediaWrapper.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    data.writeInt(isSamePlaylist ? 1 : 0);
                    if (this.mRemote.transact(4, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().addOrMoveToNext(mediaWrapper, isSamePlaylist);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one flag under code 35.
             */
            @Override
            public void pauseByUser(final boolean isClickedByUser) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(isClickedByUser ? 1 : 0);
                    if (this.mRemote.transact(35, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().pauseByUser(isClickedByUser);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one string that may be null under code 66.
             */
            @Override
            public void setAudioTrack(final String audioTrack) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeString(audioTrack);
                    if (this.mRemote.transact(66, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().setAudioTrack(audioTrack);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one float under code 63, unchanged.
             */
            @Override
            public void seekToFraction(final float fraction) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeFloat(fraction);
                    if (this.mRemote.transact(63, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().seekToFraction(fraction);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes force first and then needAnim under code 77.
             */
            @Override
            public void stopPlayVideo(final boolean force, final boolean needAnim) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(force ? 1 : 0);
                    data.writeInt(needAnim ? 1 : 0);
                    if (this.mRemote.transact(77, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().stopPlayVideo(force, needAnim);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one typed list under code 8.
             */
            @Override
            public void insertMedias(final List<MediaWrapper> list) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeTypedList(list);
                    if (this.mRemote.transact(8, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().insertMedias(list);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the list, the position and then the two flags in case 82's read order.
             */
            @Override
            public void load(final List<MediaWrapper> list, final int position, final boolean startPlaying, final boolean forcePlayAsAudio) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeTypedList(list);
                    data.writeInt(position);
                    data.writeInt(startPlaying ? 1 : 0);
                    data.writeInt(forcePlayAsAudio ? 1 : 0);
                    if (this.mRemote.transact(82, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().load(list, position, startPlaying, forcePlayAsAudio);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one typed list under code 3.
             */
            @Override
            public void addMediaListOrMoveToNext(final List<MediaWrapper> list) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeTypedList(list);
                    if (this.mRemote.transact(3, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().addMediaListOrMoveToNext(list);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one int under code 9.
             */
            @Override
            public void removePosition(final int position) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(position);
                    if (this.mRemote.transact(9, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().removePosition(position);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one int under code 59.
             */
            @Override
            public void setRepeatType(final int repeatType) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(repeatType);
                    if (this.mRemote.transact(59, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().setRepeatType(repeatType);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one flag under code 76.
             */
            @Override
            public void setIsVideoPlaying(final boolean isVideoPlaying) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(isVideoPlaying ? 1 : 0);
                    if (this.mRemote.transact(76, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().setIsVideoPlaying(isVideoPlaying);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the int, the flag and then the string in case 96's read order.
             */
            @Override
            public void reportPlayState(final int code, final boolean suspended, final String caller) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(code);
                    data.writeInt(suspended ? 1 : 0);
                    data.writeString(caller);
                    if (this.mRemote.transact(96, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().reportPlayState(code, suspended, caller);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one flag under code 78.
             */
            @Override
            public void setVideoTrackEnabled(final boolean enabled) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(enabled ? 1 : 0);
                    if (this.mRemote.transact(78, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().setVideoTrackEnabled(enabled);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one flag under code 67.
             */
            @Override
            public void setForcePlayAsAudio(final boolean forcePlayAsAudio) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(forcePlayAsAudio ? 1 : 0);
                    if (this.mRemote.transact(67, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().setForcePlayAsAudio(forcePlayAsAudio);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one float under code 62.
             */
            @Override
            public void setVolume(final float volume) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeFloat(volume);
                    if (this.mRemote.transact(62, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().setVolume(volume);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one string that may be null under code 65.
             */
            @Override
            public void setSubtitleTrack(final String subTrack) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeString(subTrack);
                    if (this.mRemote.transact(65, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().setSubtitleTrack(subTrack);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes activityName and then state, matching case 97.
             */
            @Override
            public void reportEvent(final String activityName, final String state) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeString(activityName);
                    data.writeString(state);
                    if (this.mRemote.transact(97, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().reportEvent(activityName, state);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one int under code 34.
             */
            @Override
            public void playWithSavePosition(final int index) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(index);
                    if (this.mRemote.transact(34, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().playWithSavePosition(index);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one float under code 60.
             */
            @Override
            public void setRate(final float rate) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeFloat(rate);
                    if (this.mRemote.transact(60, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().setRate(rate);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * No arguments, under code 16.
             */
            @Override
            public void clearMediaList() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (this.mRemote.transact(16, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().clearMediaList();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * No arguments, under code 38.
             */
            @Override
            public void stopPlayback() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (this.mRemote.transact(38, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().stopPlayback();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * No arguments, under code 102.
             */
            @Override
            public void startProgressUpdates() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (this.mRemote.transact(102, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().startProgressUpdates();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * No arguments, under code 103.
             */
            @Override
            public void stopProgressUpdates() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (this.mRemote.transact(103, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().stopProgressUpdates();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the id first, then the notification's marker and data, matching case 100.
             */
            @Override
            public void startForeground(final int id, final Notification notification) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(id);
                    if (notification != null) {
                        data.writeInt(1);
                        notification.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if (this.mRemote.transact(100, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().startForeground(id, notification);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * No arguments, under code 80.
             */
            @Override
            public void showVideoPlayPopup() throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    if (this.mRemote.transact(80, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().showVideoPlayPopup();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the listener's binder under code 88, taking it before the try just as
             * registerListener does.
             */
            @Override
            public void unregisterListener(final PlaybackUpdateListener playbackUpdateListener) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                IBinder asBinder;
                if (playbackUpdateListener != null) {
                    asBinder = playbackUpdateListener.asBinder();
                }
                else {
                    asBinder = null;
                }
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeStrongBinder(asBinder);
                    if (this.mRemote.transact(88, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().unregisterListener(playbackUpdateListener);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the callback's binder under code 91, taking it before the try just as
             * registerObserver does.
             */
            @Override
            public void unregisterObserver(final IPlaybackCallback playbackCallback) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                IBinder asBinder;
                if (playbackCallback != null) {
                    asBinder = playbackCallback.asBinder();
                }
                else {
                    asBinder = null;
                }
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeStrongBinder(asBinder);
                    if (this.mRemote.transact(91, data, reply, 0) || PlaybackService2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    PlaybackService2.Stub.getDefaultImpl().unregisterObserver(playbackCallback);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the flag as 1 or 0 and decodes the boolean reply, with nonzero meaning true.
             */
            @Override
            public boolean switchToVideo(final boolean switchToVideo) throws RemoteException {
                final String descriptor = "com.music.player.feature.player.interfaces.IPlaybackServiceBinder";
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(switchToVideo ? 1 : 0);
                    final boolean transact = this.mRemote.transact(79, data, reply, 0);
                    final boolean defaultResult = false;
                    if (!transact && PlaybackService2.Stub.getDefaultImpl() != null) {
                        return PlaybackService2.Stub.getDefaultImpl().switchToVideo(switchToVideo);
                    }
                    reply.readException();
                    boolean result = defaultResult;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
