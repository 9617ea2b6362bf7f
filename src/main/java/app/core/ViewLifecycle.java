/*
 * Three view callbacks: attach with a View, plus bind and unbind, which take no arguments.
 */
package app.core;

import android.view.View;

public interface ViewLifecycle
{
    void onAttach(final View p0);
    
    void onBind();
    
    void onUnbind();
}
