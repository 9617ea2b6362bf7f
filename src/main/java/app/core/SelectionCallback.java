/*
 * Single-method callback that receives a list of selected indices.
 */
package app.core;

import java.util.List;

public interface SelectionCallback {
    void onSelectionChanged(List<Integer> selectedIndices);
}
