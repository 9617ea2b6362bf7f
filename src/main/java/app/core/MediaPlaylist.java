/*
 * Keeps an ordered list of media items and tells registered listeners about changes. Edits go
 * through dispatchEvent to dispatchEventWithData, which maps an event code to the matching
 * listener callback. Listener registration and dispatch are synchronized on the playlist, while
 * the list edits are not. Items are compared with equals, and locations are each item's URI
 * string.
 */
package app.core;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.music.player.media.MediaWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaPlaylist {

    /**
     * Backing list. getMediaList returns this same instance, so edits made through it send no
     * events.
     */
    private final ArrayList<MediaWrapper> mediaList = new ArrayList<>();
    /**
     * Listeners kept in registration order. addListener keeps out duplicates.
     */
    private final ArrayList<MediaListener> listeners = new ArrayList<>();

    /**
     * Sends an event that has no position or location: index 0, data 0 and an empty location.
     */
    private synchronized void dispatchSimpleEvent(int eventType) {
        dispatchEvent(eventType, 0, 0, "");
    }

    private synchronized void dispatchEvent(int eventType, int index, int data, String mrl) {
        dispatchEventWithData(eventType, index, data, mrl, null);
    }


    /**
     * Calls the callback for eventType on every listener in order, and an unknown code does
     * nothing. For a batch removal, objData must be the List<Integer> of removed positions, and
     * index 1 means the whole list was removed.
     */
    private synchronized void dispatchEventWithData(int eventType, int index, int data, String mrl,
                                                    Object objData) {
        for (MediaListener listener : listeners) {
            switch (eventType) {
                case MediaEvent.MediaAdded:         //媒体增加事件
                    listener.onItemAdded(index, mrl);
                    break;
                case MediaEvent.MediaRemoved:       //媒体删除事件
                    listener.onItemRemoved(index, mrl);
                    break;
                case MediaEvent.MediaMoved:         //媒体移动事件
                    listener.onItemMoved(index, data, mrl);
                    break;
                case MediaEvent.MediaReplaced:      //媒体替换事件
                    listener.onListReplaced();
                    break;
                case MediaEvent.MediaCleared:       //清空事件
                    listener.onListCleared();
                    break;
                case MediaEvent.MediaBatchRemoved:  //批量移除
                    @SuppressWarnings("unchecked")
                    List<Integer> indexes = (List<Integer>)objData;
                    listener.onItemsRemoved(indexes, index == 1);
                    break;
            }
        }
    }

    /**
     * Lists each position with its location, with a separator after every entry. Two items give
     * "Media List: {0: a, 1: b, }".
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder("Media List: {");
        for (int i = 0; i < size2(); i++) {
            result.append(Integer.toString(i));
            result.append(": ");
            result.append(getMediaLocation(i));
            result.append(", ");
        }
        return result.append("}").toString();
    }

    /*
        * 外部添加 mediaitem的方法
        * */
    public void addMedia(MediaWrapper media, boolean notify) {
        // An item that equals one already present is ignored and sends no event.
        if (mediaList.contains(media))
            return;
        mediaList.add(media);   //mediamWrapper 添加到
        // The reported position is the new last index, so a list of size 3 after the add reports
        // 2. Data is -1 for additions.
        if (notify)
            dispatchEvent(MediaEvent.MediaAdded, mediaList.size() - 1, -1, media.getUriString());   //添加index
    }

    /*
        * 外部添加listener的方法
        * 添加listener 到listeners（已经随mediaplaylist初始化）
        * */
    public synchronized void addListener(MediaListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    /**
     * 外部调用的清除
     * **/
    public void clear(){
        // Listeners are told before the list is emptied, so the old items can still be read inside
        // onListCleared.
        dispatchSimpleEvent(MediaEvent.MediaCleared);
        mediaList.clear();
    }

    /**
     * 比较给定列表是否与此列表一致,查看是否有改动
     */
    public boolean matches(List<MediaWrapper> mediaWrappers) {
        // Returns true only when the sizes agree and each position holds an equal non-null item,
        // so order matters and a null list gives false.
        if (mediaWrappers == null || mediaWrappers.size() != size2())
            return false;
        for (int i = 0; i < mediaWrappers.size(); i++) {
            MediaWrapper mediaWrapper = mediaWrappers.get(i);
            if (mediaWrapper == null || !mediaWrapper.equals(getMedia(i)))
                return false;
        }
        return true;
    }

    /*
             *获得文件播放位置
             * */
    public String getMediaLocation(int index) {
        // An out-of-range index returns null rather than throwing.
        if (!isValidIndex(index))
            return null;
        return mediaList.get(index).getUriString();
    }

    /*
             *获得文件
             * */
    @Nullable
    public MediaWrapper getMedia(int index) {
        if (!isValidIndex(index))
            return null;
        return mediaList.get(index);
    }

    /**
     * Add an item to the media list
     *
     * @param position の位置に追加する
     * @param media を追加します。媒体の
     */

    public void insertMedia(int position, MediaWrapper media) {
        // An equal item already present is removed first, so the item moves instead of appearing
        // twice. This removal shifts later positions before the insert.
        if (mediaList.contains(media)) {
            mediaList.remove(media);
        }

        // A position past the end appends: position 5 on a 3-item list adds at index 3. The event
        // still reports the requested position.
        if (position + 1 > mediaList.size()) {
            mediaList.add(media);
        } else {
            mediaList.add(position, media);
        }
        dispatchEvent(MediaEvent.MediaAdded, position, -1, media.getUriString());
    }

    /**
     * The new position is counted before the removal, so it may equal size to mean the end. Moving
     * forward lands one earlier after the shift: moving 1 to 3 in [a,b,c,d] removes b to give
     * [a,c,d], then inserts at 2 to give [a,c,b,d]. Bad indexes are reported to AppLog, not
     * thrown.
     */
    public void moveMedia(int idxPosition, int idxNewPosition) {
        if (isValidIndex(idxPosition) && idxNewPosition >= 0 && idxNewPosition <= mediaList.size()) {
            MediaWrapper media = mediaList.get(idxPosition);
            mediaList.remove(idxPosition);
            if (idxPosition >= idxNewPosition) {
                mediaList.add(idxNewPosition, media);
            } else {
                mediaList.add(idxNewPosition - 1, media);
            }
            dispatchEvent(MediaEvent.MediaMoved, idxPosition, idxNewPosition, media.getUriString());
        } else {
            AppLog.reportCaughtWithTag(new IndexOutOfBoundsException("Indexes out of range"), "scan");
        }
    }

    /*
        * 删除相对应index的媒体
        * */
    public void removeAt(int index) {
        // An invalid index is ignored. The location is read before the removal so that the event
        // can carry it.
        if (!isValidIndex(index))
            return;
        String mrl = mediaList.get(index).getUriString();
        mediaList.remove(index);    //从mediaList中删除

        dispatchEvent(MediaEvent.MediaRemoved, index, -1, mrl);
    }

    public void removeMedia(MediaWrapper media) {
        // Local items that have a display name are removed by that name, and all other items by
        // location.
        if (media.isLocalUri() && !TextUtils.isEmpty(media.getDisplayName())) {
            removeByMrl(media.getDisplayName(), media.getUriString());
        } else {
            removeByLocation(media.getUriString());
        }
    }

    /**
     * Removes every item whose location equals mrl and sends one event for each. Items with a null
     * location are skipped.
     */
    public void removeByLocation(String mrl) {
        for (int i = 0; i < mediaList.size(); i++) {
            String location = mediaList.get(i).getUriString();
            if (location == null)
                continue;
            if (location.equals(mrl)) {
                mediaList.remove(i);
                dispatchEvent(MediaEvent.MediaRemoved, i, -1, location);
                // Stepping back keeps the item that just shifted into i from being skipped.
                i--; //removed!
            }
        }
    }

    /**
     * Removes every item whose display name equals id. Each event carries the given mrl rather
     * than the item's own location, and a null id throws.
     */
    public void removeByMrl(String id, String mrl) {
        for (int i = 0; i < mediaList.size(); i++) {
            if (id.equals(mediaList.get(i).getDisplayName())) {
                mediaList.remove(i);
                dispatchEvent(MediaEvent.MediaRemoved, i, -1, mrl);
                i--; //removed!
            }
        }
    }

    /**
     * notification onRemoved双列表清除办法
     **/
    public void removeLocations(List<String> locationList) {
        // Null or empty input does nothing. Otherwise the list is rebuilt from a location-keyed
        // map minus the given locations, so items that share a location collapse into one. One
        // batch event lists the original positions: removing [b] from [a,b,c] leaves [a,c],
        // reports [1], and sets all to false.
        if (locationList != null && locationList.size() > 0) {
            final LinkedHashMap<String, MediaWrapper> mediaMap = new LinkedHashMap<>();
            final Map<String, Integer> stringIntegerMap = new LinkedHashMap<>();
            List<Integer> removeIndexList = new ArrayList<>();
            boolean allRemove = true;

            for (int i = 0; i < mediaList.size(); i++) {
                MediaWrapper mediaWrapper = mediaList.get(i);
                String location = mediaWrapper.getUriString();
                mediaMap.put(location, mediaWrapper);
                stringIntegerMap.put(location, i);
                if (!locationList.contains(location)) {
                    allRemove = false;
                }
            }

            for (int i = 0; i < locationList.size(); i++) {
                String location = locationList.get(i);
                mediaMap.remove(location);
                removeIndexList.add(stringIntegerMap.get(location));
            }

            mediaList.clear();
            mediaList.addAll(mediaMap.values());
            dispatchEventWithData(MediaEvent.MediaBatchRemoved, allRemove ? 1 : 0, 0, "", removeIndexList);
        }
    }

    /**
     * Puts media at the position that replacement holds now. Nothing changes when replacement is
     * absent, and no event is sent in either case.
     */
    public void replaceMedia(MediaWrapper media, MediaWrapper replacement) {
        int idx = indexOf2(replacement);
        if (idx < 0 || idx >= mediaList.size())
            return;
        mediaList.set(idx, media);
    }

    /**
     * Takes the given items in order without a duplicate check, then sends a single replaced
     * event.
     */
    public void replaceAll(List<MediaWrapper> mediaWrappers) {
        mediaList.clear();
        mediaList.addAll(mediaWrappers);
        dispatchSimpleEvent(MediaEvent.MediaReplaced);
    }

    /**
     * Puts media in place of the first item whose URI string matches, without sending an event.
     * Null media or a null URI does nothing.
     */
    public void replaceByUri(MediaWrapper media) {
        if (media == null) {
            return;
        }

        Uri uri = media.getUri();
        if (uri == null) {
            return;
        }

        for (MediaWrapper mediaWrapper : mediaList) {
            if (uri.toString().equals(mediaWrapper.getUri().toString())) {
                int idx = indexOf2(mediaWrapper);
                if (idx < 0 || idx >= mediaList.size()) {
                    continue;
                }

                mediaList.set(idx, media);
                return;
            }
        }
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index < mediaList.size();
    }

    public List<MediaWrapper> getMediaList() {
        return mediaList;
    }

    public int indexOf2(MediaWrapper o) {
        return mediaList.indexOf(o);
    }

    public int size2() {
        return mediaList.size();
    }

    public interface MediaListener {

        /**
         * 当媒体项添加到位置索引
         */
        void onItemAdded(int position, String mrl);

        /**
         * 当媒体项从位置索引中移除时
         */
        void onItemRemoved(int position, String mrl);

        /**
         *移除多个项目时调用
         */
        void onItemsRemoved(List<Integer> positions, boolean all);

        /**
         * 当媒体项已移动到新位置时
         */
        void onItemMoved(int indexBefore, int indexAfter, String mrl);

        /**
         * 当媒体列表发生变化时
         */
        void onListReplaced();

        /**
         *当媒体列表被清空时
         */
        void onListCleared();
    }

    /**
     * Event codes used only inside dispatch. Each code maps to one listener callback.
     */
    private static class MediaEvent {

        private static final int MediaAdded        = 0;
        private static final int MediaRemoved      = 1;
        private static final int MediaMoved        = 2;
        private static final int MediaCleared      = 3;
        private static final int MediaReplaced     = 4;
        private static final int MediaBatchRemoved = 5;
    }
}
