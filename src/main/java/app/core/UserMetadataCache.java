/*
 * Holds a user id plus custom and internal key-value metadata in memory and writes changes to a
 * FileStore on a BackgroundWorker. Each value sits in an AtomicMarkableReference whose mark means
 * changed but not yet written. Setters mark the value and queue a task; the task clears the mark
 * under a lock and then writes outside it. create loads saved values unmarked, so they are not
 * written back.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public class UserMetadataCache {
    private final MetadataStore customMetadata;
    private final MetadataStore internalMetadata;
    private final String identifier;
    private final AtomicMarkableReference<String> userId;
    private final FileStore store;
    private final BackgroundWorker worker;


    public UserMetadataCache(String str, DirectoryProvider directoryProvider, BackgroundWorker worker) {
        this.customMetadata = new MetadataStore(false);
        this.internalMetadata = new MetadataStore(true);
        this.userId = new AtomicMarkableReference<>(null, false);
        this.identifier = str;
        this.store = new FileStore(directoryProvider);
        this.worker = worker;
    }

    public static UserMetadataCache create(String str, DirectoryProvider directoryProvider, BackgroundWorker worker) {

        // A separate FileStore reads the saved state; it uses the same DirectoryProvider as the
        // one the cache writes through.
        FileStore fileStore = new FileStore(directoryProvider);

        UserMetadataCache cache = new UserMetadataCache(str, directoryProvider, worker);

        // putAll goes straight into the maps without setting the mark, so loading queues no write.
        cache.customMetadata.metadataRef.getReference().putAll(fileStore.readMetadata(str, false));

        cache.internalMetadata.metadataRef.getReference().putAll(fileStore.readMetadata(str, true));

        cache.userId.set(fileStore.readUserId(str), false);

        return cache;
    }

    private void persistUserId() {
        boolean shouldUpdate = false;
        String uid = null;
        // The id is read and its mark cleared under the lock, while the file write runs outside
        // it, so setUserId never waits on disk work.
        synchronized (this.userId) {
            if (this.userId.isMarked()) {
                uid = getUserId();
                this.userId.set(uid, false);
                shouldUpdate = true;
            }
        }
        if (shouldUpdate) {
            this.store.writeUserId(this.identifier, uid);
        }
    }

    public void setUserId(String str) {
        String sanitized = MetadataMap.sanitize(str, 1024);
        synchronized (this.userId) {
            // When this check of the new id against the current one returns true, nothing is
            // marked or queued.
            if (CommonUtils.Ó(sanitized, this.userId.getReference())) {
                return;
            }
            this.userId.set(sanitized, true);
        }
        // Each accepted change queues a task. If two changes arrive before it runs, the first task
        // writes the latest id and the second finds no mark and writes nothing.
        this.worker.submit(() -> persistUserIdTask());
    }

    private Object persistUserIdTask() throws Exception {
        persistUserId();
        return null;
    }

    @Nullable
    public static String loadUserId(String str, DirectoryProvider directoryProvider) {
        return new FileStore(directoryProvider).readUserId(str);
    }

    public Map<String, String> getCustomKeys() {
        return this.customMetadata.getMetadata();
    }

    public Map<String, String> getInternalKeys() {
        return this.internalMetadata.getMetadata();
    }

    @Nullable
    public String getUserId() {
        return this.userId.getReference();
    }

    public boolean setCustomKey(String str, String str2) {
        return this.customMetadata.putKey(str, str2);
    }

    private class MetadataStore {
        private final boolean internal;
        private final AtomicReference<Callable<Void>> pendingTask;
        final AtomicMarkableReference<MetadataMap> metadataRef;

        public MetadataStore(boolean z) {
            this.pendingTask = new AtomicReference<>(null);
            this.internal = z;
            MetadataMap map = new MetadataMap(64, z ? 8192 : 1024);
            this.metadataRef = new AtomicMarkableReference<>(map, false);
        }

        private Void runPersist() throws Exception {
            // pendingTask is cleared before the write so that a putKey arriving during the write
            // queues a new task; clearing it afterwards could leave a marked map with no task
            // queued.
            this.pendingTask.set(null);
            persistIfDirty();
            return null;
        }

        private void scheduleCallable() {
            Callable<Void> task = () -> {
                return MetadataStore.this.runPersist();
            };
            // Only one persist task is queued at a time.
            if (this.pendingTask.compareAndSet(null, task)) {
                UserMetadataCache.this.worker.submit(task);
            }
        }

        private void persistIfDirty() {
            Map<String, String> map = null;
            // Taking the snapshot and clearing the mark share the lock with putKey, so a put
            // either lands in this snapshot or marks the map again for the next task.
            synchronized (this) {
                if (this.metadataRef.isMarked()) {
                    map = this.metadataRef.getReference().toMap();
                    this.metadataRef.set(this.metadataRef.getReference(), false);
                }
            }
            if (map != null) {
                UserMetadataCache.this.store.writeMetadata(UserMetadataCache.this.identifier, map, this.internal);
            }
        }

        public boolean putKey(String str, String str2) {
            synchronized (this) {
                // A rejected put returns false and leaves the mark and the queue unchanged.
                if (!this.metadataRef.getReference().tryPut(str, str2)) {
                    return false;
                }
                this.metadataRef.set(this.metadataRef.getReference(), true);
            }
            scheduleCallable();
            return true;
        }

        public Map<String, String> getMetadata() {
            // Reads toMap on the current map without taking this store's lock.
            return this.metadataRef.getReference().toMap();
        }
    }
}
