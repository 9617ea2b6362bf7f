/*
 * Collects request settings through chained setters and turns them into a zzl with build. Each
 * setter stores its argument and returns the same builder.
 */
package app.core;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzl;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AdRequestBuilder {
    private Bundle extras = new Bundle();
    private List items = new ArrayList();
    private boolean flagA = false;
    private int flagB = -1;
    /**
     * customExtras, adExtras, extraItems and extraTags are private and never filled in this class,
     * so build always passes them empty.
     */
    private final Bundle customExtras = new Bundle();
    private final Bundle adExtras = new Bundle();
    private final List extraItems = new ArrayList();
    private int count = -1;
    private String tag = null;
    private final List extraTags = new ArrayList();
    private int timeout = 60000;

    /**
     * Each call makes a new zzl from the current fields, and no setter changes the literal
     * arguments. Every zzl built from one builder gets the same extras bundle and item list
     * objects.
     */
    public final zzl build() {
        return new zzl(8, -1L, this.extras, -1, this.items, this.flagA, this.flagB, false, null, null, null, null, this.customExtras, this.adExtras, this.extraItems, null, null, false, null, this.count, this.tag, this.extraTags, this.timeout, null);
    }

    /**
     * Keeps the caller's bundle itself rather than a copy, so later changes to that bundle show up
     * in the next build; setItems treats its list the same way.
     */
    public final AdRequestBuilder setExtras(Bundle bundle) {
        this.extras = bundle;
        return this;
    }

    public final AdRequestBuilder setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public final AdRequestBuilder setFlagA(boolean flagA) {
        this.flagA = flagA;
        return this;
    }

    public final AdRequestBuilder setItems(List items) {
        this.items = items;
        return this;
    }

    public final AdRequestBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public final AdRequestBuilder setFlagB(int flagB) {
        this.flagB = flagB;
        return this;
    }

    public final AdRequestBuilder setCount(int count) {
        this.count = count;
        return this;
    }
}
