package app.core

/** The names under which Android reaches the primary shared storage (/storage/emulated/0). */
object StoragePaths {
    /** The other names of /storage/emulated/0. */
    @JvmField
    val storageRoots = listOf("/sdcard", "/mnt/sdcard", "/storage/sdcard0", "/storage/self/primary", "/mnt/user/0/primary", "/data/media/0")

    /** Every name of the primary storage, /storage/emulated/0 first. */
    @JvmField
    val alternateStorageRoots = listOf("/storage/emulated/0") + storageRoots
}
