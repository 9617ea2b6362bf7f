/*
 * Applies playlist edits to mediaPlaylist, while the SlidingPlayQueue owns the cursor and a window
 * of queue positions. Every index returned here is a playlist position, found by mapping a queue
 * position through queue.getQueueItem; playlistObserver maps the other way with indexOfQueueItem
 * to decide how an edit shifts the cursor. getNextIndex and getPreviousIndex only resolve
 * neighbours inside the window. removeAllNotCurrent, insertAllNext, addAllNext and appendAll
 * return false for null or empty lists, and addNext for an item that is already current; the other
 * boolean mutators return true after delegating. The shared suppressed flag lets callers stop
 * cursor shifts during playlist callbacks.
 */
package app.core;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.music.player.media.MediaWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps a MediaPlaylist and a SlidingPlayQueue in step. Playlist changes reach playlistObserver,
 * which corrects the queue cursor and then calls the player bridge's onQueueUpdated and onQueueChanged.
 */
public class PlaybackController {
    /**
     * The item list that all edits go to; its changes come back through playlistObserver, which
     * the constructor registers.
     */
    protected final MediaPlaylist mediaPlaylist = new MediaPlaylist();
    /**
     * When set, onItemAdded and the non-shuffled branch of onItemRemoved leave the queue cursor
     * where it is; window refreshes and player notifications still run.
     */
    public final AtomicBoolean suppressed = new AtomicBoolean(false);
    /**
     * Public so callers can set it; isLocked reads it and unlock clears it.
     */
    public boolean locked = false;
    private PlayerController player;
    /**
     * May be null, in which case selection changes reported by the queue are dropped.
     */
    private SelectionCallback callback;
    private SlidingPlayQueue queue;
    /**
     * The queue's view of this controller: it reads shuffle state and the media list here and
     * reports changed indices. As a field initializer it exists before the constructor body builds
     * the queue.
     */
    PlaylistCallback playlistListener = new PlaylistCallback() {
        @Override
        public void onIndicesChanged(List<Integer> indices) {
            if(null != callback) {
                callback.onSelectionChanged(indices);
            }
        }

        @Override
        public boolean isShuffle() {
            return player.isShuffle();
        }

        @Override
        public List<MediaWrapper> getMediaList() {
            return mediaPlaylist.getMediaList();
        }
    };
    public PlaybackController(PlayerController player) {
        // Set before the queue is created on the next line, so playlistListener.isShuffle has a
        // player even if the queue queries it at once.
        this.player = player;
        this.queue = new SlidingPlayQueue(playlistListener);
        // playlistObserver is a field initializer, so it is already built here although declared
        // further down; from now on each playlist change adjusts the queue.
        mediaPlaylist.addListener(playlistObserver);
    }

    public void onStart() {

    }

    public void refreshWindow() {
        queue.refreshWindow();
    }


    public boolean isPendingRegenerate() {
        return queue.isPendingRegenerate();
    }

    public void clearPendingRegenerate() {
        queue.setPendingRegenerate(false);
    }

    public boolean isLocked() {
        return locked;
    }

    public void onStop() {

    }

    @MainThread
    @Nullable
    public MediaWrapper getCurrentMediaItem() { return getCurrentMedia(); }

    public void refreshPlaylist() {
        queue.refreshWindowDefault();
    }

    /**
     * The queue cursor is a position in queue order; getQueueItem turns it into the playlist
     * position, which can differ from it.
     */
    @MainThread
    public int getCurrentIndex() {
        int queueIndex = queue.getCurrentIndex();
        return queue.getQueueItem(queueIndex);
    }

    /**
     * The window is refreshed once after the loop, only if something was added; true is returned
     * even for an empty list.
     */
    @MainThread
    public boolean appendItems(List<MediaWrapper> mediaWrappers) {
        boolean modified = false;
        for (int i = 0; i < mediaWrappers.size(); i++) {
            MediaWrapper item = mediaWrappers.get(i);
            mediaPlaylist.addMedia(item,false);
            modified = true;
        }
        if (modified){
            queue.refreshWindowDefault();
        }
        return true;
    }

    @MainThread
    public List<MediaWrapper> getMediaList() {
        // Copies references position by position, so callers get a list they can change without
        // touching the playlist.
        int size = mediaPlaylist.size2();
        List<MediaWrapper> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(mediaPlaylist.getMedia(i));
        }
        return list;
    }

    /**
     * Returns the playlist position after the cursor when the next queue position is in the
     * window, 0 when that position is at or past the window's size, and -1 otherwise. Example with
     * window [3,4,5]: cursor 4 gives getQueueItem(5); cursor 5 gives 6 ≥ 3, so 0; cursor 1 gives 2
     * < 3 and absent, so -1.
     */
    @MainThread
    public int getNextIndex() {
        int position = queue.getCurrentIndex();
        List<Integer> window = queue.getSlidingWindow();
        if (window.indexOf(position + 1) != -1)
            return queue.getQueueItem(position + 1);

        if (position + 1 >= window.size())
            return 0;

        return -1;
    }

    /**
     * Each window entry is mapped to a playlist position and then to its item; entries for which
     * getMediaAt yields null are skipped, so the result can be shorter than the window.
     */
    public List<MediaWrapper> getQueuedMedia() {
        List<MediaWrapper> media = new ArrayList<>();
        List<Integer> window = queue.getSlidingWindow();
        for (int i = 0; i < window.size(); i++) {
            int windowID = window.get(i);
            MediaWrapper m = getMediaAt(queue.getQueueItem(windowID));
            if (m == null) {
                continue;
            }
            media.add(m);
        }
        return media;
    }

    public void setCallback(SelectionCallback callback) {
        this.callback = callback;
    }

    /**
     * No wrap-around, unlike getNextIndex: with window [3,4,5] and cursor 3, position 2 is absent
     * and -1 is returned.
     */
    @MainThread
    public int getPreviousIndex() {
        int currentIndex = queue.getCurrentIndex();
        List<Integer> window = queue.getSlidingWindow();
        if (window.indexOf(currentIndex - 1) != -1)
            return queue.getQueueItem(currentIndex - 1);

        return -1;
    }

    // Repeat mode 0 pauses after the item; 1 (one) and 2 (all) repeat
    @MainThread
    public boolean isRepeating() {
        return 0 != player.getRepeatType();
    }

    /**
     * The wrap to position 0 in getNextIndex counts as a next item whenever getMedia(0) returns
     * one.
     */
    @MainThread
    public boolean hasNextItem() {
        return getNextMedia() != null;
    }

    @MainThread
    public boolean replaceItem(MediaWrapper item, MediaWrapper other) {
        // This and the following edits only change mediaPlaylist; they do not touch the queue
        // directly.
        mediaPlaylist.replaceMedia(item,other);
        return true;
    }

    @MainThread
    public boolean replaceByUri(MediaWrapper item) {
        mediaPlaylist.replaceByUri(item);
        return true;
    }

    @MainThread
    public boolean removeItem(MediaWrapper item) {
        mediaPlaylist.removeMedia(item);
        return true;
    }

    public boolean replaceAll(List<MediaWrapper> items) {
        mediaPlaylist.replaceAll(items);
        return true;
    }

    @MainThread
    public boolean removeLocations(List<String> locations) {
        mediaPlaylist.removeLocations(locations);
        return true;
    }

    @MainThread
    public boolean clear() {
        // Resetting the queue here does not depend on the playlist reporting onListCleared.
        queue.reset();
        mediaPlaylist.clear();
        return true;
    }

    public boolean removeAllNotCurrent(List<MediaWrapper> mediaListToRemove) {
        // The current item is re-read on each pass, so a cursor moved by an earlier removal is
        // respected; items equal to it are kept.
        if (null == mediaListToRemove || mediaListToRemove.isEmpty()) return false;
        for (MediaWrapper item: mediaListToRemove) {
            if(null != getCurrentMediaItem() && getCurrentMediaItem().equals(item)) {
                continue;
            }
            removeItem(item);
        }

        return true;
    }
    /**
     * Puts the item right after the current position, or appends when that is the end. Example
     * with size 5: current 4 makes next 5 ≥ 5, so addMedia(item, true); current 2 gives
     * insertMedia(3, item).
     */
    @MainThread
    public boolean insertNext(MediaWrapper item) {
        int currentIndex = getCurrentIndex();
        int nextIndex = currentIndex + 1;
        if(nextIndex >= mediaPlaylist.size2()) {
            mediaPlaylist.addMedia(item, true);
        }
        else {
            mediaPlaylist.insertMedia(nextIndex, item);
        }

        return true;
    }

    public boolean insertAllNext(List<MediaWrapper> mediaList) {
        if (null == mediaList || mediaList.isEmpty()) return false;
        // Inserting from the last item back keeps the list's order after the current item: with
        // current 2 and [A,B], B goes to 3 and then A to 3, giving A, B, as long as the insertion
        // does not shift the cursor.
        for (int i = mediaList.size() - 1; i >= 0; i--) {
            insertNext(mediaList.get(i));
        }
        return true;
    }

    public int indexOfMedia(MediaWrapper mediaWrapper) {
        return mediaPlaylist.indexOf2(mediaWrapper);
    }

    /**
     * An unknown item is inserted after the current position, and a known one is moved there.
     * Example: current 2 and item at 6 give moveItem(6, 3). The current item itself is left in
     * place and false is returned.
     */
    public boolean addNext(MediaWrapper item) {
        int position = mediaPlaylist.indexOf2(item);
        if (position == -1) {
            mediaPlaylist.insertMedia(getCurrentIndex() + 1, item);
            return true;
        }
        if (getCurrentIndex() == position) {
            AppLog.logDebug("AbstractPlaybackService-PlayNext", "addOrMoveToNext, same index=" + position);
            return false;
        } else {
            moveItem(position, getCurrentIndex() + 1);
            return true;
        }
    }

    public boolean addAllNext(List<MediaWrapper> mediaList) {
        if(null ==  mediaList || mediaList.isEmpty())
            return false;

        // Walk backwards so the items end up after the current one in their original order
        int i = mediaList.size() - 1;
        while (i >= 0) {
            addNext(mediaList.get(i));
            i--;
        }

        return true;
    }

    /**
     * Unlike appendItems, each item is also reported to player.onMediaAppended, and null or empty
     * input returns false.
     */
    public boolean appendAll(List<MediaWrapper> mediaList) {
        if(null ==  mediaList || mediaList.isEmpty())
            return false;

        int i = 0;
        boolean modified = false;
        while (i < mediaList.size()) {
            MediaWrapper item = mediaList.get(i);
            mediaPlaylist.addMedia(item,false);
            player.onMediaAppended(item);
            modified = true;
            i++;
        }

        if(modified) {
            queue.refreshWindowDefault();
        }

        return true;
    }

    // Repeat mode 1 keeps the current item unless the move is forced
    public boolean next(boolean force) {
        // The size check keeps the queue still on an empty playlist; true is returned whether or
        // not it moved.
        if ((force || 1 != player.getRepeatType()) && mediaPlaylist.size2() > 0) {
            queue.next();
        }
        return true;
    }

    public boolean previous(boolean force) {
        // Same guard as next: repeat mode 1 blocks the step unless forced.
        if ((force || 1 != player.getRepeatType()) && mediaPlaylist.size2() > 0) {
            queue.previous();
        }
        return true;
    }

    public void unlock() {
        locked = false;
    }

    @MainThread
    public boolean removeLocation(String location) {
        mediaPlaylist.removeByLocation(location);
        return true;
    }

    public boolean canSeek() {
        return true;
    }

    public boolean matchesMediaList(List<MediaWrapper> mediaList) {
        return mediaPlaylist.matches(mediaList);
    }

    public boolean canPlay() {
        return true;
    }

    @Nullable
    public MediaWrapper getMediaAt(final int index) {
        return mediaPlaylist.getMedia(index);
    }

    public void setCurrentIndex(int position) {
        // Negative and too-large positions fall back to 0. Example: size 3 and position 3 give
        // moveToPosition(0).
        if(getSize() > position && position >= 0) {
            queue.moveToPosition(position);
        }
        else {
            new StringBuilder().append("setCurrentIndex Warning: positon ").append(position).append(" out of bounds");
            queue.moveToPosition(0);
        }
    }

    public int getSize() {
        return mediaPlaylist.size2();
    }

    @MainThread
    @Nullable
    public MediaWrapper getCurrentMedia() {
        return mediaPlaylist.getMedia(getCurrentIndex());
    }

    @MainThread
    public List<String> getMediaLocations() {
        List<String> locations = new ArrayList<>();
        for ( int i = 0; i < mediaPlaylist.size2(); i++) {
            locations.add( mediaPlaylist.getMediaLocation(i) );
        }
        return locations;
    }

    @Nullable
    public String getLocation(final int position) {
        return mediaPlaylist.getMediaLocation(position);
    }

    @MainThread
    public String getCurrentLocation() {
        return mediaPlaylist.getMediaLocation(getCurrentIndex());
    }

    @MainThread
    public boolean moveItem(int positionStart, int positionEnd) {
        mediaPlaylist.moveMedia(positionStart, positionEnd);
        return true;
    }

    @MainThread
    @Nullable
    public MediaWrapper getPreviousMedia() {
        return mediaPlaylist.getMedia(getPreviousIndex());
    }

    @MainThread
    public boolean removeAt(int location) {
        mediaPlaylist.removeAt(location);
        return true;
    }

    @MainThread
    @Nullable
    public MediaWrapper getNextMedia() {
        return mediaPlaylist.getMedia(getNextIndex());
    }

    public final MediaPlaylist.MediaListener playlistObserver = new MediaPlaylist.MediaListener() {
        @Override
        public void onItemRemoved(int position, String text) {
            // Emptying the playlist resets playback and returns early, skipping onQueueUpdated and
            // onQueueChanged at the end.
            if(mediaPlaylist.size2() <= 0) {
                player.onPlaybackReset();
                return;
            }
            if(!player.isShuffle()) {
                // Not shuffled: the removed playlist position is mapped to its queue position and
                // compared with the cursor. The suppressed flag skips cursor corrections.
                int itemIndex = queue.indexOfQueueItem(position);
                // The current item was removed. If it held the last queue slot, the cursor steps
                // back so it stays inside the queue; otherwise the following item slides into its
                // slot. Example: queue size 4, cursor 3 removed, so retreat to 2.
                if(itemIndex == queue.getCurrentIndex() && !suppressed.get()) {
                    if(itemIndex == queue.getQueueSize() - 1)
                        queue.retreatIndex();
                    queue.refreshWindowDefault();
                    player.onCurrentItemRemoved(true, getCurrentIndex());
                }
                else if(itemIndex < queue.getCurrentIndex() && !suppressed.get()) {
                    // A removal before the cursor shifts later items down by one, so the cursor
                    // steps back to stay on the same item: cursor 5 with queue position 2 removed
                    // becomes 4.
                    queue.retreatIndex();
                    queue.refreshWindowDefault();
                }
                else {
                    // Removal after the cursor, or any removal while suppressed, only refreshes
                    // the window.
                    queue.refreshWindowDefault();
                }

            }
            else {
                // In shuffle mode the comparison uses playlist positions: this is the current
                // item's playlist index.
                int currentIndexQueue = queue.getQueueItem(queue.getCurrentIndex());
                if(position <= currentIndexQueue) {
                    queue.refreshQueue(false);
                    // A removal at or before the current item moves the cursor down one, clamped
                    // at 0. Examples: current 4 with 1 removed gives 3, current 4 with 4 removed
                    // gives 3, current 0 with 0 removed gives -1, raised to 0.
                    int newIndex = currentIndexQueue - 1;
                    if(newIndex < 0) {
                        newIndex = 0;
                    }
                    queue.moveToPosition(newIndex, true);
                    // Only removal of the current item itself is reported as onCurrentItemRemoved.
                    if(position == currentIndexQueue) {
                        player.onCurrentItemRemoved(true, getCurrentIndex());
                    }
                }
                else {
                    // Removal after the current item leaves the cursor alone.
                    queue.refreshQueue(true);
                }
            }
            // Every path that leaves items in the playlist ends with onQueueUpdated and then onQueueChanged.
            player.onQueueUpdated();
            player.onQueueChanged();
        }

        @Override
        public void onItemAdded(int position, String text) {
            // An insertion at or before the cursor's queue position pushes the current item one
            // place later, so the cursor advances: cursor 3 and an item added at queue position 1
            // give cursor 4.
            if (queue.indexOfQueueItem(position) <= queue.getCurrentIndex() && !suppressed.get()) {
                queue.advanceIndex();
            }
            queue.refreshWindowDefault();
            player.onQueueUpdated();
            player.onQueueChanged();
        }

        @Override
        public void onListReplaced() {
            // The cursor is not moved; only the window is rebuilt before notifying.
            queue.refreshWindowDefault();
            player.onQueueUpdated();
            player.onQueueChanged();
        }

        @Override
        public void onItemsRemoved(List<Integer> removedItems, boolean wasCurrent) {
            // Null or empty lists are ignored and the player is not notified.
            if(null != removedItems && removedItems.size() > 0) {
                if(wasCurrent) {
                    // When the current item was removed, playback is reset and no onQueueUpdated or
                    // onQueueChanged follows.
                    player.onPlaybackReset();
                }
                else {
                    int restoratePosition = getCurrentIndex();
                    int newPosition = restoratePosition;
                    boolean wasCursorInList = false;
                    Iterator<Integer> iterator = removedItems.iterator();
                    while (iterator.hasNext()) {
                        Integer removed = iterator.next();
                        // Null entries are skipped, so they neither shift the cursor nor mark it
                        // removed.
                        if(null == removed) {
                            continue;
                        }
                        // Indices refer to the list before removal, so each is compared with the
                        // cursor's old position, whatever the order of removedItems.
                        if(removed < restoratePosition) {
                            newPosition--;
                        }
                        if(removed == restoratePosition) {
                            wasCursorInList = true;
                        }
                    }
                    // Example: cursor 5 and removed [1, 5, 7]; 1 lowers the new position to 4, 5
                    // marks the cursor as removed, and 7 is ignored, so the cursor moves to 4 and
                    // onCurrentItemRemoved follows.
                    queue.moveToPosition(newPosition);
                    if(wasCursorInList) {
                        player.onCurrentItemRemoved(true, getCurrentIndex());
                    }
                    player.onQueueUpdated();
                    player.onQueueChanged();
                }
            }
        }

        @Override
        public void onItemMoved(int oldPosition, int newPosition, String text) {
            // Cases: current item moved forward gives newPosition - 1, as with cursor 2 moved to
            // 5, which gives 4; moved back gives newPosition. An item moved from after to at or
            // before the cursor adds 1, as with cursor 3 and 6 moved to 1, which gives 4. An item
            // moved from before to after subtracts 1, as with cursor 3 and 1 moved to 5, which
            // gives 2. Other moves keep the cursor.
            int restoratePosition = getCurrentIndex();
            if(getCurrentIndex() == oldPosition) {
                if(newPosition > oldPosition) {
                    restoratePosition = newPosition - 1;
                }
                else {
                    restoratePosition = newPosition;
                }
            }
            else if(oldPosition > getCurrentIndex() && newPosition <= getCurrentIndex()) {
                restoratePosition = getCurrentIndex() + 1;
            }
            else if(oldPosition < getCurrentIndex() && newPosition > getCurrentIndex()) {
                restoratePosition = getCurrentIndex() - 1;
            }
            if(player.isShuffle()) {
                // While shuffled, the queue is given both the restored index and the one after it.
                queue.moveToItem(restoratePosition, restoratePosition + 1);
            }
            else {
                queue.moveToPosition(restoratePosition);
            }
            player.onQueueUpdated();
            player.onQueueChanged();
        }

        @Override
        public void onListCleared() {
            // Only the queue is reset. The player bridge gets no onQueueUpdated or onQueueChanged here.
            queue.reset();
        }
    };

}
