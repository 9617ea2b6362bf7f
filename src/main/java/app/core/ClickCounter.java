/*
 * Counts clicks on a view and calls the listener each time the count reaches threshold, then
 * restarts from zero.
 */
package app.core;

import android.view.View;

public class ClickCounter {
    private int count = 0;
    private int threshold = 10;
    private ClickCounter.ThresholdListener listener;
    private View view;

    public interface ThresholdListener {
        void onThresholdReached();
    }

    /**
     * Replaces any click listener already on the view. With threshold 10, clicks 10, 20, 30 and so
     * on each fire the callback.
     */
    public ClickCounter(View view, ClickCounter.ThresholdListener listener) {
        this.view = view;
        this.listener = listener;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                if (count >= threshold) {
                    count = 0;
                    if (listener != null) {
                        listener.onThresholdReached();
                    }
                }
            }
        });
    }
}
