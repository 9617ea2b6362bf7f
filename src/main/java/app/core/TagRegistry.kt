package app.core

import androidx.collection.SimpleArrayMap

object TagRegistry {

    private var tagMap = SimpleArrayMap<String, Boolean>()

    /**
     * Checks if a key has already been tagged.
     */
    fun isTagged(key: String): Boolean {
        // Keys never added read as untagged.
        return tagMap.getOrDefault(key, false)
    }

    /**
     * Marks a key as tagged.
     */
    fun addTag(key: String) {
        // Tags are only ever added, never cleared.
        tagMap.put(key, true)
    }
}
