/*
 * A RecyclerView subclass, marked deprecated, that adds no behavior: its three constructors only
 * forward to the matching RecyclerView constructors, so it acts as a plain RecyclerView.
 */
package com.music.player.module.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

@Deprecated
public class LPRecyclerView extends RecyclerView {

    public LPRecyclerView(@NonNull Context context) {
        super(context);
    }

    public LPRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LPRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
