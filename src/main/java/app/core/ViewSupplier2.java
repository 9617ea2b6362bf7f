/*
 * Exposes the binding's view through both get and getView. Each call reads the view afresh and
 * passes it through the not-null check, so nothing is cached.
 */
package app.core;

import android.view.View;

public final class ViewSupplier2 implements Supplier2 {
    private final AdViewBinding binding;

    public ViewSupplier2(final AdViewBinding binding) {
        this.binding = binding;
    }

    @Override
    public final Object get() {
        final View view = this.binding.getView();
        Checks2.checkNotNull(view);
        return view;
    }
    
    public final View getView() {
        final View view = this.binding.getView();
        Checks2.checkNotNull(view);
        return view;
    }
}
