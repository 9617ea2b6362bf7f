/*
 * Turns single clicks on a view into either a delayed click or a double click. A pending Runnable
 * is kept in the view's tag under R.id.age.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;

import music.download.free.muiscplayer.offline.mp3player.R;

public class DoubleClickHelper {


    /**
     * 设置监听器
     * @param view 需要设置的view
     * @param listener 监听器
     * @param time 延迟的时间
     */
    public static void setOnDoubleClickListener(@NonNull View view, @NonNull DoubleClickListener listener, long time) {
        // This replaces any click listener the view already had.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable runnable = (Runnable) v.getTag(R.id.age);
                // The first click posts performClick after time milliseconds. A second click that
                // arrives before then finds the tag set, cancels the pending Runnable and reports
                // a double click, so onClick is not called for that pair.
                if (runnable == null) {
                    Runnable performClick = new Runnable() {
                        @Override
                        public void run() {
                            // Clearing the tag first lets the next click start a new pair.
                            v.setTag(R.id.age, null);
                            listener.onClick(v);
                        }
                    };
                    v.setTag(R.id.age, performClick);
                    v.postDelayed(performClick, time);
                } else {
                    v.removeCallbacks(runnable);
                    v.setTag(R.id.age, null);
                    listener.onDoubleClick(v);
                }
            }
        });
    }

    public interface DoubleClickListener {
        void onClick(View v);

        void onDoubleClick(View v);
    }
}
