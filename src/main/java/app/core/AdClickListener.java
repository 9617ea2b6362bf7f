/*
 * Single-method callback that takes no arguments; implementors react to a click in onAdClicked.
 */
package app.core;

public interface AdClickListener {
   void onAdClicked();
}
