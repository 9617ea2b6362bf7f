/*
 * A MixedAdapter whose view types and view holders come from a MixedViewHolderFactory, built from
 * the context, position source and action listener passed to the constructor.
 */
package com.music.player.feature.card.view.list;

import android.content.Context;

import com.trello.rxlifecycle.components.RxFragment;

import app.core.MixedViewHolderFactory;

/**
 * A {@link MixedAdapter} supported common items
 */
public class CommonMixedAdapter extends MixedAdapter {

    public CommonMixedAdapter(RxFragment fragment, Context context,
                              String positionSource, IMixedListActionListener actionListener) {
        super(fragment);
        setViewTypeProvider(new MixedViewHolderFactory(context, positionSource, actionListener));
    }
}
