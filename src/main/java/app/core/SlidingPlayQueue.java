/*
 * Keeps a play order of media-list indices, shuffled or natural, plus a small window of queue
 * positions around the current one, which is pushed to the PlaylistCallback. playQueueIndices maps
 * a queue position to a media index. currentSlidingIndex and the window entries are positions in
 * that order, and getQueueItem translates one to the other. Reordering goes through
 * regenerateSlidingQueue, which also resizes the window half. Moves go through moveToIndex, which
 * rebuilds the window and notifies the callback. windowHalf is static, so all instances share the
 * last value any of them computed.
 */
package app.core;

import com.music.player.media.MediaWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SlidingPlayQueue {
    /**
     * Window half used when the queue is large enough. With the default 3, a full window holds 7
     * positions.
     */
    public static int defaultWindowHalf = 3;
    /**
     * Shared across instances. Only adjustWindowHalf updates it, and rebuildSlidingWindow reads it
     * only when the queue is smaller than a full window.
     */
    private static int windowHalf = 3;
    private PlaylistCallback playlistCallback;
    /**
     * Single calls are synchronized, but iteration and multi-step updates here do not hold the
     * list's lock.
     */
    private List<Integer> playQueueIndices = Collections.synchronizedList(new LinkedList());
    private List<Integer> slidingWindow = new ArrayList();
    private int currentSlidingIndex = 0;
    /**
     * When false, the next moveToIndex treats the move as a change even to the same index.
     * setCurrentIndex sets it and reset clears it.
     */
    private boolean pendingRegenerate = false;

    public SlidingPlayQueue(PlaylistCallback callback) {
        this.playlistCallback = callback;
    }

    private void rebuildPlayQueue(List<MediaWrapper> medias) {
        logDebug("clearAndGenerateSlidingQueue");
        this.playQueueIndices.clear();
        for (int i = 0; i < medias.size(); i++) {
            this.playQueueIndices.add(i);
        }
    }

    private void adjustWindowHalf() {
        // With the default 3 (full window 7), 5 items give windowHalf 2, shown as 2 + 1 + 2. 4
        // items give 1, shown as 1 left and 2 right. 8 or more items keep 3. An empty queue leaves
        // the previous value.
        if (this.playQueueIndices.size() > 0) {
            int i = 1;
            boolean odd = this.playQueueIndices.size() % 2 == 1;
            int defWindow = defaultWindowHalf;
            defWindow = (defWindow * 2) + i;
            windowHalf = defaultWindowHalf;
            if (odd) {
                if (defWindow > this.playQueueIndices.size()) {
                    windowHalf = this.playQueueIndices.size() / 2;
                }
            } else if (defWindow > this.playQueueIndices.size()) {
                windowHalf = (this.playQueueIndices.size() / 2) - 1;
            }
        }
    }

    // Builds the window of indices around the current one, wrapping at both ends
    private void rebuildSlidingWindow() {
        this.slidingWindow.clear();
        // With one item or none, the window is just the current position, even when the queue is
        // empty.
        if (this.playQueueIndices.size() <= 1) {
            this.slidingWindow.add(this.currentSlidingIndex);
        } else {
            int window = defaultWindowHalf;
            int defWindow = (window * 2) + 1;
            boolean odd = this.playQueueIndices.size() % 2 == 1;
            int leftWindow = window;
            int rightWindow = window;
            if (defWindow > this.playQueueIndices.size()) {
                leftWindow = windowHalf;
                if (odd) {
                    rightWindow = leftWindow;
                } else {
                    rightWindow = leftWindow + 1;
                }
            }
            List<Integer> preIndices = new ArrayList();
            List<Integer> nextIndices = new ArrayList();
            for (int i = leftWindow; i >= 1; i--) {
                // Adding or subtracting the size once is enough because each side is smaller than
                // the queue. For example, 10 items, current 1 and half 3 give 8, 9, 0, 1, 2, 3, 4.
                int pos = this.currentSlidingIndex - i;
                if (pos < 0) {
                    pos += this.playQueueIndices.size();
                }
                preIndices.add(pos);
            }
            for (int i = 1; i <= rightWindow; i++) {
                int pos = this.currentSlidingIndex + i;
                if (pos >= this.playQueueIndices.size()) {
                    pos -= this.playQueueIndices.size();
                }
                nextIndices.add(pos);
            }
            this.slidingWindow.addAll(preIndices);
            this.slidingWindow.add(this.currentSlidingIndex);
            this.slidingWindow.addAll(nextIndices);
        }
    }


    private void notifyWindowChanged() {
        PlayerTimingTracker.INSTANCE.markSlidingQueueChanged();
        // Hands over this object's own window list, which rebuildSlidingWindow later clears and
        // refills in place.
        this.playlistCallback.setSlidingQueue(this.slidingWindow);
    }

    private void logQueueIndices() {
        StringBuffer sbUuids = new StringBuffer();
        for (Integer index : this.playQueueIndices) {
            sbUuids.append(index + ",");
        }
        String queueIndexUuid = sbUuids.toString();
        queueIndexUuid = sbUuids.toString().lastIndexOf(",") >= 0 ? sbUuids.toString().substring(0, sbUuids.toString().lastIndexOf(",")) : queueIndexUuid;
        logInternal(true, "mPlayQueueIndexSlidingQueue : " + queueIndexUuid);
        logDebug("");
    }

    private int regenerateAndRelocate(boolean needMovePosIndex, boolean isReGeneration) {
        logDebug("[reGenerateSlidingQueue] ");
        // Needs a non-empty queue and a valid current position, otherwise get throws.
        int curPlayQueueIndex = this.playQueueIndices.get(this.currentSlidingIndex);
        regenerateSlidingQueue(isReGeneration);
        // Gives -1 when the remembered media index is no longer in the rebuilt order, for example
        // after the media list shrank.
        int curIndex = this.playQueueIndices.indexOf(curPlayQueueIndex);
        if (needMovePosIndex && curIndex >= 0) {
            // curIndex is an int, so this removes by position and moves the item to the last slot.
            this.playQueueIndices.remove(curIndex);
            this.playQueueIndices.add(curPlayQueueIndex);
        }
        return this.playQueueIndices.indexOf(curPlayQueueIndex);
    }

    private void setCurrentIndex(int index) {
        // Only negatives are clamped. An index past the end is stored as given.
        if (index < 0) {
            index = 0;
        }
        this.currentSlidingIndex = index;
        setPendingRegenerate(true);
    }

    private void shuffleSegments(List<Integer> playQueueReArrangeList, boolean isReverseFlag) {
        if (isReverseFlag) {
            shuffleSegment(playQueueReArrangeList, 2);
        } else {
            shuffleSegment(playQueueReArrangeList, 1);
        }
    }

    /**
     * Shuffles within each segment only, so items never cross a segment boundary. The last segment
     * gets unitLength + 1, clamped to the size, which absorbs the remainder: 5 items in 2 segments
     * give [0,2) and [2,5).
     */
    private void shuffleSegment(List<Integer> playQueueReArrangeList, int segmentCount) {
        logDebug("[shuffleSlidingQueueSegment] segment:" + segmentCount);
        if (playQueueReArrangeList.size() < segmentCount) {
            segmentCount = 1;
        }
        List<Integer> tmpShuffledQueue = new ArrayList();
        int unitLength = playQueueReArrangeList.size() / segmentCount;
        int start = 0;
        int segmentIndex = 0;
        int lastLength = 0;
        do {
            segmentIndex++;
            start = start + lastLength;
            int end = segmentIndex < segmentCount ? start + unitLength : (start + unitLength) + 1;
            if (end > playQueueReArrangeList.size()) {
                end = playQueueReArrangeList.size();
            }
            List segment = playQueueReArrangeList.subList(start, end);
            Collections.shuffle(segment);
            tmpShuffledQueue.addAll(segment);
            lastLength = segment.size();
        } while (segmentIndex < segmentCount);
        playQueueReArrangeList.clear();
        playQueueReArrangeList.addAll(tmpShuffledQueue);
        logDebug(">>>>>>>>>>>>>>>>>>>>>>>>  shuffleSlidingQueueSegment  >>>>>>>>>>>>>>>>>>>");
        logQueueIndices();
    }

    private void moveToIndex(int index, boolean forceRefresh) {
        // && binds tighter than ||, so a new non-negative index, a cleared pending flag or an
        // empty window each count as a change.
        boolean indexChanged = this.currentSlidingIndex != index && index >= 0 || !pendingRegenerate || this.slidingWindow.size() == 0;
        if (indexChanged) {
            setCurrentIndex(index);
        }
        if (indexChanged || forceRefresh) {
            rebuildSlidingWindow();
            notifyWindowChanged();
        }
        logWindowState();
    }

    public void refreshQueue(boolean needRefreshPos) {
        if (this.playQueueIndices.size() > 0) {
            // Full regeneration (a new order, shuffled as one segment when shuffle is on) that
            // tracks where the current item landed.
            int curQueueIndex = regenerateAndRelocate(false, true);
            if (needRefreshPos) {
                moveToIndex(curQueueIndex, true);
            }
        } else {
            regenerateSlidingQueue(true);
        }
    }

    public void reorderQueue(Integer curPlayQueueIndex, List<Integer> placedIndexQueueIndices) {
        if (placedIndexQueueIndices != null && placedIndexQueueIndices.size() >= 0 && this.currentSlidingIndex >= 0 && this.playlistCallback.getMediaList() != null && this.playlistCallback.getMediaList().size() >= 0) {
            LinkedList<Integer> newIndices = new LinkedList();
            for (int i = 0; i < this.playlistCallback.getMediaList().size(); i++) {
                newIndices.add(i);
            }
            // curPlayQueueIndex is an Integer, so this removes by value, not by position, and so
            // does the loop below. A duplicate in placedIndexQueueIndices is removed once but
            // added twice, so it appears twice in the new queue.
            newIndices.remove(curPlayQueueIndex);
            for (Integer index : placedIndexQueueIndices) {
                newIndices.remove(index);
            }
            LinkedList<Integer> playRListQueue = new LinkedList();
            playRListQueue.add(curPlayQueueIndex);
            playRListQueue.addAll(placedIndexQueueIndices);
            // The remaining items are shuffled as one segment whatever isShuffleEnabled says. For
            // example, 6 items, current 2 and placed [4] give [2, 4] followed by 0, 1, 3, 5 in
            // random order.
            shuffleSegments(newIndices, false);
            playRListQueue.addAll(newIndices);
            this.playQueueIndices.clear();
            this.playQueueIndices.addAll(playRListQueue);
            adjustWindowHalf();
            moveToIndex(0, true);
        }
    }

    public void moveToItem(Integer curPlayQueueIndex, Integer placedPlayQueueIndex) {
        List<Integer> indices = new ArrayList();
        // An out-of-range placed index is dropped, leaving only the current item pinned at the
        // front.
        if (placedPlayQueueIndex.intValue() < this.playQueueIndices.size()) {
            indices.add(placedPlayQueueIndex);
        }
        reorderQueue(curPlayQueueIndex, indices);
    }

    public int getQueueItem(int index) {
        return (index < 0 || index >= this.playQueueIndices.size()) ? -1 : this.playQueueIndices.get(index).intValue();
    }

    public void logWindowState() {
        StringBuffer sbUuids = new StringBuffer();
        StringBuffer sbPositions = new StringBuffer();
        for (Integer index : getSlidingWindow()) {
            sbUuids.append(index + ",");
            sbPositions.append(getQueueItem(index.intValue()) + ",");
        }
        String markString = sbUuids.toString();
        if (sbUuids.toString().lastIndexOf(",") >= 0) {
            markString = sbUuids.toString().substring(0, sbUuids.toString().lastIndexOf(","));
        }
        String posString = sbPositions.toString();
        if (sbPositions.toString().lastIndexOf(",") >= 0) {
            posString = sbPositions.toString().substring(0, sbPositions.toString().lastIndexOf(","));
        }
        logDebug("mSlidingWindowPlayQueueIndexData : " + posString);
        logDebug("mCurSlidingPlayQueueIndex : " + getQueueItem(this.currentSlidingIndex));
        logDebug("mSlidingWindowIndexData : " + markString);
        logDebug("mCurrentSlidingIndex : " + this.currentSlidingIndex);
        logDebug("");
    }

    public void reset() {
        this.playQueueIndices.clear();
        this.slidingWindow.clear();
        resetIndex();
        // Must follow resetIndex, which sets the flag to true. Ending false makes the next move
        // rebuild the window even at position 0.
        setPendingRegenerate(false);
        notifyWindowChanged();
    }

    /**
     * With shuffle on, a wrap regenerates the order and moves the just-played item to the last slot
     * before going to slot 0. Without shuffle it only wraps.
     */
    public void next() {
        int newIndex = this.currentSlidingIndex + 1;
        if (newIndex >= this.playQueueIndices.size()) {
            if (this.playlistCallback.isShuffleEnabled() && this.playQueueIndices.size() > 0) {
                // isReGeneration is false, so when the media-list size is unchanged the existing
                // order is reshuffled in two halves instead of rebuilt.
                regenerateAndRelocate(true, false);
            }
            newIndex = 0;
        }
        moveTo(newIndex);
    }

    public void previous() {
        int newIndex = this.currentSlidingIndex - 1;
        // On an empty queue this passes -1. moveToIndex ignores it unless it counts as a change,
        // and then clamps it to 0.
        moveTo(newIndex < 0 ? this.playQueueIndices.size() - 1 : newIndex);
    }

    public void moveToPosition(int index, boolean forceRefresh) {
        if (index >= 0 && index <= this.playQueueIndices.size()) {
            // index is a media index, translated here to its queue position. A value not in the
            // queue gives -1.
            moveToIndex(this.playQueueIndices.indexOf(index), forceRefresh);
        }
    }

    private void logInternal(boolean debug, String msg) {
    }

    private void logDebug(String msg) {
        logInternal(false, msg);
    }

    private void resetIndex() {
        setCurrentIndex(0);
    }

    private void moveTo(int windowIndex) {
        moveToIndex(windowIndex, false);
    }

    private void regenerateSlidingQueue(boolean isReGeneration) {
        logDebug("[generateSlidingQueue] ");
        List<MediaWrapper> mediaList = this.playlistCallback.getMediaList();
        // With no media list, nothing changes. This method only reorders; callers rebuild and
        // publish the window themselves.
        if (mediaList != null) {
            if (this.playlistCallback.isShuffleEnabled()) {
                if (isReGeneration || mediaList.size() != this.playQueueIndices.size()) {
                    rebuildPlayQueue(mediaList);
                    shuffleSegments(this.playQueueIndices, false);
                } else {
                    shuffleSegments(this.playQueueIndices, true);
                }
            } else {
                rebuildPlayQueue(mediaList);
            }
            // Runs after every reorder so windowHalf matches the new queue size before the window
            // is rebuilt.
            adjustWindowHalf();
            logQueueIndices();
        }
    }

    /**
     * Unlike next(), these two clamp at the ends instead of wrapping, and neither rebuilds nor
     * publishes the window. On an empty queue both end at 0.
     */
    public void advanceIndex() {
        this.currentSlidingIndex++;
        if (this.currentSlidingIndex >= this.playQueueIndices.size()) {
            setCurrentIndex(this.playQueueIndices.size() - 1);
        }
    }

    public void retreatIndex() {
        this.currentSlidingIndex--;
        if (this.currentSlidingIndex < 0) {
            setCurrentIndex(0);
        }
    }

    public boolean isReady() {
        return true;
    }

    public boolean isAvailable() {
        return true;
    }

    public void refreshWindow() {
        rebuildSlidingWindow();
    }

    public int getCurrentIndex() {
        return this.currentSlidingIndex;
    }

    public int getQueueSize() {
        return this.playQueueIndices.size();
    }

    public void refreshWindowDefault() {
        refreshQueue(true);
    }

    public int indexOfQueueItem(int queueItem) {
        return this.playQueueIndices.indexOf(queueItem);
    }

    public void moveToPosition(int index) {
        moveToPosition(index, false);
    }

    public List<Integer> getSlidingWindow() {
        return this.slidingWindow;
    }

    public void setPendingRegenerate(boolean pendingRegenerate) {
        this.pendingRegenerate = pendingRegenerate;
    }

    public boolean isPendingRegenerate() {
        return this.pendingRegenerate;
    }
}
