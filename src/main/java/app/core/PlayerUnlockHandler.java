/*
 * Player service component that sends unlock checks for playlist media to UnlockUtil.INSTANCE and
 * returns its answer unchanged. Only unlockByPassword acts on the result, by showing a
 * notification for the player service. The start and stop hooks are empty.
 */
package app.core;

import com.music.player.eventbus.CurrentPlayListUpdateEvent;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.util.UnlockUtil;

public class PlayerUnlockHandler extends ServiceBase {

    public PlayerUnlockHandler(PlaybackCallbacks playbackCallback, Supplier4 config) {
        super(playbackCallback, config);
    }

    public boolean unlockWithKey(String keyMetas) {
        return UnlockUtil.INSTANCE.checkUnlockBeforePlay(keyMetas, getContext(), getPlayer().getCurrentMedia());

    }

    public boolean unlockByPassword(String password) {
        // When requiresUnlock returns true, NotificationHelper shows a notification for the
        // player's service before true is returned.
        boolean checkPasswordRet = UnlockUtil.INSTANCE.requiresUnlock(password, getPlayer().getCurrentMedia());
        if (checkPasswordRet) {
            NotificationHelper.INSTANCE.show(getPlayer().getService());
        }
        return checkPasswordRet;
    }

    public boolean unlockItemAt(int index, String from, String how) {
        // Unlike unlockCurrentTrack, this method and the ones above do not check for a null player
        // or null media.
        MediaWrapper mw = getPlayer().getMediaAt(index);
        return UnlockUtil.INSTANCE.checkUnlockPlay(mw, getContext(), from, how, null);
    }

    public boolean unlockCurrent(String from, String how) {
        MediaWrapper mw = getPlayer().getCurrentMedia();
        return UnlockUtil.INSTANCE.checkUnlockPlay(mw, getContext(), from, how, null);
    }

    public boolean unlockCurrentTrack() {
        // Returns false when there is no player or no current media, before any UnlockUtil call.
        if (getPlayer() == null || getPlayer().getCurrentMedia() == null)
            return false;

        MediaWrapper mw = getPlayer().getCurrentMedia();
        String currentPath = mw.getCategory();
        CurrentPlayListUpdateEvent currentPlayListUpdateEvent = getPlayer().getPlaylistUpdateEvent();
        // Uses the media's category as the source and passes the playlist update event, where the
        // other checks pass null.
        boolean checkUnlockVideoRet = UnlockUtil.INSTANCE.checkUnlockPlay(mw, getContext(), currentPath, "click_media_larkplayer", currentPlayListUpdateEvent);
        return checkUnlockVideoRet;
    }


    @Override
    protected void onStart() {

    }

    @Override
    protected void onStop() {

    }
}
