/*
 * Single-method interface for anything that can supply a View.
 */
package app.core;

import android.view.View;

public interface ViewProvider {
    View getView();
}
