/*
 * Returns a card's first annotation with the given annotationId, or null if the list is null or
 * nothing matches.
 */
package app.core

import com.music.player.proto.Card
import com.music.player.proto.Annotation

public fun Card.findAnnotation(id: Int): Annotation? {
    return this.annotation?.find {
        it.annotationId == id
    }
}
