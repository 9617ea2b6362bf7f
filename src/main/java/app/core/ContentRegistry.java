package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The crashes the crash catcher lets pass in worker threads: exception class names or stack-trace
 * texts. Starts with the system failures the app cannot act on; read anew at each crash.
 */
public final class ContentRegistry {
    private static final ContentRegistry instance = new ContentRegistry();
    private final List<String> entries = new CopyOnWriteArrayList<>();

    private ContentRegistry() {
        entries.add("android.os.DeadSystemException");
        entries.add("android.app.RemoteServiceException$CannotDeliverBroadcastException");
        entries.add("android.view.WindowManager$BadTokenException");
    }

    public static ContentRegistry getInstance() {
        return instance;
    }

    public List<String> getAll() {
        return new ArrayList<>(entries);
    }
}
