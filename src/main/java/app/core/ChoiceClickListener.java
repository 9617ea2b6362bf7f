/*
 * Stores the index of the clicked dialog item in an AtomicInteger that the caller supplies and
 * keeps, so the caller can read the choice after the click.
 */
package app.core;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

public final class ChoiceClickListener implements DialogInterface.OnClickListener
{
    public final AtomicInteger selectedIndex;
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int value) {
        this.selectedIndex.set(value);
    }
    
    public ChoiceClickListener(final AtomicInteger selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
