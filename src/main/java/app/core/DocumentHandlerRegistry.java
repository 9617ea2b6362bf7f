/*
 * Returns a metadata loader for a media file, set up with the file's path and, when possible, a
 * child-documents URI. A path-keyed cache map is checked first. On a miss, media type 1 selects
 * VideoMetadataLoader and any other type selects MediaInfoLoader.
 */
package app.core;

import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class DocumentHandlerRegistry {
    @NonNull private final HashMap<String, MediaSource2> table = new HashMap<>();

    private MediaSource2 getCachedHandler(MediaFileMetadata info) {
        if (table.size() == 0) {
            return null;
        }
        return table.get(info.getFileUri().getPath());
    }

    public MediaSource2 getHandler(MediaFileMetadata fileInfo) {
        if (fileInfo == null || fileInfo.getFileUri() == null) {
            return null;
        }
        // A path that FileUtils.exists2 rejects yields null before the cache is consulted.
        if (!FileUtils.exists2(fileInfo.getFileUri().getPath())) {
            return null;
        }
        MediaSource2 handler = getCachedHandler(fileInfo);
        if (handler != null) {
            return handler;
        }
        if (fileInfo.getMediaType() == 1) {
            handler = new VideoMetadataLoader();
        } else {
            handler = new MediaInfoLoader();
        }
        // u stays null unless there is a tree URI, the device supports tree URIs and a tree
        // document id is found; otherwise the handler receives null as its second source.
        Uri u = null;
        Uri uri = fileInfo.getTreeUri();
        if (uri != null && DeviceCapability.supportsTreeUri()) {
            String treeDocumentId = DocumentsContract.getTreeDocumentId(uri);
            if (treeDocumentId != null) {
                u = DocumentsContract.buildChildDocumentsUriUsingTree(uri, treeDocumentId);
            }
        }
        handler.setSource(fileInfo.getFileUri().getPath(), u);
        return handler;
    }
}
