/*
 * A function object that takes an intent and does nothing when invoked, with any intent or with
 * null.
 */
package com.music.player.module.base.activity

import android.content.Intent

internal object ActionFragmentForResult : (Intent?) -> Unit {
  override fun invoke(intent: Intent?) {
  }
}
