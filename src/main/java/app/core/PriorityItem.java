/*
 * Pairs an AdPos with an int priority and orders items by ascending priority; equal priorities
 * compare as 0.
 */
package app.core;

import androidx.annotation.NonNull;

import com.alvatix.player_guide.AdPos;

public class PriorityItem implements Comparable<PriorityItem> {

    public AdPos metadata;
    public int priority;

    @Override
    public int compareTo(@NonNull PriorityItem another) {
        if (priority == another.priority) {
            return 0;
        }
        return priority > another.priority ? 1 : -1;
    }

}
