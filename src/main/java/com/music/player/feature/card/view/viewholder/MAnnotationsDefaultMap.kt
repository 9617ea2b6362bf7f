/*
 * Each call returns a new, empty Int-keyed HashMap of values.
 */
package com.music.player.feature.card.view.viewholder

internal object MAnnotationsDefaultMap : () -> HashMap<Int, Any> {
  override operator fun invoke() = hashMapOf<Int, Any>()
}
