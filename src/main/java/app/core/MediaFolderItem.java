/*
 * Mutable model of a media folder, holding its file, title, count, checked and flagged states and
 * its media list. equals, hashCode and the DiffCallback methods decide when list diffing treats
 * two folders as the same item or the same content.
 */
package app.core;

import android.text.TextUtils;

import com.music.player.media.MediaWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaFolderItem implements DiffCallback<MediaFolderItem> {

    private int count;

    private boolean checked;
    private boolean flagged;

    private File file;
    private String title;

    /**
     * Starts as an empty list so equals and hashCode work before setMediaList; setMediaList keeps
     * the caller's list itself, so later changes to that list show here.
     */
    private List<MediaWrapper> mediaList = new ArrayList<>();


    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (!(o instanceof MediaFolderItem)) {
            return false;
        }
        MediaFolderItem mediaFolder = (MediaFolderItem) o;

        // Equality needs the same absolute path, flagged state and media list; title, count and
        // checked are ignored, so toggling checked leaves two items equal. Both items need a file
        // set, since each path is read.
        if (!java.util.Objects.equals(this.file.getAbsolutePath(), mediaFolder.file.getAbsolutePath()) || !java.util.Objects.equals(this.flagged, mediaFolder.flagged) || !java.util.Objects.equals(this.mediaList, mediaFolder.mediaList)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean areContentsTheSame(MediaFolderItem other) {
        // A null or empty title never counts as the same content: an untitled item compared with
        // itself returns false and is reported as changed.
        if (!TextUtils.isEmpty(this.title)) {
            return this.title.equals(other.title);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashing only the media list stays consistent with equals, because equal items always
        // have equal lists.
        return this.mediaList.hashCode();
    }

    @Override
    public String toString() {
        return "MediaFolderItem{file=" + this.file + ", num=" + this.count + ", checked=" + this.checked + '}';
    }

    @Override
    public boolean areItemsTheSame(MediaFolderItem other) {
        // Identity reuses equals, so a change in flagged or in the media list makes the diff see a
        // different item.
        return equals(other);
    }

    public List<MediaWrapper> getMediaList() {
        return this.mediaList;
    }

    public File getFile() {
        return this.file;
    }

    public String getTitle() {
        return this.title;
    }

    public int getCount() {
        return this.count;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setMediaList(List<MediaWrapper> list) {
        this.mediaList = list;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
