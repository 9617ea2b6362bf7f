/*
 * Room row for one cached ad resource, keyed by parent id and resource id together, with expiry
 * time, MIME type, and a hash and length that default to empty and zero.
 */
package app.core

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "AdResourceCacheTable", primaryKeys = ["parent_id", "resource_id"])
internal data class AdResourceEntity(
    @ColumnInfo(name = "resource_id")
    val resourceId: String,
    @ColumnInfo(name = "parent_id")
    val parentId: String,
    @ColumnInfo(name = "expired_time")
    val expiredTime: Long,
    @ColumnInfo(name = "mime_type")
    val mimeType: String,
    @ColumnInfo(name = "resource_sha1")
    var resourceSha1: String = "",
    @ColumnInfo(name = "resource_length")
    var resourceLength: Long = 0,
)
