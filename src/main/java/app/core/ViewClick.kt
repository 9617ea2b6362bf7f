package app.core

import android.view.View

/**
 * Set debounced click listener to triggered onClick method only once in interval time
 * */
fun View.setDebouncedClickListener(interval: Long = 1000L, callback: (View) -> Unit) {
  // Replaces any click listener set earlier; timing is handled by DebouncedClickListener.
  setOnClickListener(DebouncedClickListener(interval) { view: View? -> if (view != null) callback(view) })
}
