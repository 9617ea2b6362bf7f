package com.music.player.module.playpage.bg

import app.core.DiffCallback
import java.io.Serializable

/**
 * Describes one player background: a type plus path, key, info and count fields. Equality, hashing
 * and diff checks consider only type and mp4Path, so changes to the other fields do not make two
 * instances differ.
 */
data class PlayerBgData(val type:Int) : DiffCallback<PlayerBgData>, Serializable{
    var backgroundType:String = "NOT_FOUND_MP4"
    var localPath:String ?=null
    var localKey:String ?=null
    var oobInfo:String = "empty"
    var mp4Path:String ?=null
    var mp4CoverUrl:String ?=null
    var cacheVideoCount:Int =0


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val o = (other as? PlayerBgData) ?: return false
        return areContentsTheSame(o)
    }

    /**
     * Hashes the same two fields that equals compares, keeping equal instances' hash codes equal.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + (mp4Path?.hashCode() ?: 0)
        return result
    }

    override fun areContentsTheSame(new: PlayerBgData): Boolean {
        return type == new.type && mp4Path == new.mp4Path
    }

    /**
     * Same test as areContentsTheSame, so an item is never "the same" with changed contents.
     */
    override fun areItemsTheSame(new: PlayerBgData): Boolean {
        return type == new.type && mp4Path == new.mp4Path

    }


}
