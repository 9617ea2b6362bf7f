package app.core;

import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class DocumentHandlerRegistry {
    @NonNull private final HashMap<String, DocumentHandler> table = new HashMap<>();

    private DocumentHandler getCachedHandler(MediaFileMetadata info) {
        if (table.size() == 0) {
            return null;
        }
        return table.get(info.getUri().getPath());
    }

    public DocumentHandler getHandler(MediaFileMetadata fileInfo) {
        if (fileInfo == null || fileInfo.getUri() == null) {
            return null;
        }
        if (!FileUtils.exists2(fileInfo.getUri().getPath())) {
            return null;
        }
        DocumentHandler handler = getCachedHandler(fileInfo);
        if (handler != null) {
            return handler;
        }
        if (fileInfo.getMediaType() == 1) {
            handler = new VideoMetadataLoader();
        } else {
            handler = new MediaInfoLoader();
        }
        Uri u = null;
        Uri uri = fileInfo.getTreeUri();
        if (uri != null && DeviceCapability.supportsTreeUri()) {
            String treeDocumentId = DocumentsContract.getDocumentId(uri);
            if (treeDocumentId != null) {
                u = DocumentsContract.buildChildDocumentsUriUsingTree(uri, treeDocumentId);
            }
        }
        handler.init(fileInfo.getUri().getPath(), u);
        return handler;
    }
}
