/*
 * Room queries over the ad resource cache table: lookups by resource id, content hash or parent
 * id, insert with replace on conflict, and delete by resource id.
 */
package app.core

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
internal interface AdResourceCacheDao {

    /**
     * The key is the pair of parent and resource id, so several rows can share a resource id while
     * this returns only one.
     */
    @Query("SELECT * FROM AdResourceCacheTable WHERE resource_id = :resourceId")
    fun getByResourceId(resourceId: String): AdResourceEntity?

    @Query("SELECT * FROM AdResourceCacheTable WHERE resource_sha1 = :resourceSha1")
    fun getByResourceSha1(resourceSha1: String): AdResourceEntity?

    @Query("SELECT * FROM AdResourceCacheTable WHERE parent_id = :parentId")
    fun getByParentId(parentId: String): List<AdResourceEntity>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(adResourceEntity: AdResourceEntity)

    /**
     * Removes the row for this resource id under every parent.
     */
    @Query("DELETE FROM AdResourceCacheTable WHERE resource_id = :resourceId")
    fun deleteByResourceId(resourceId: String)

}
