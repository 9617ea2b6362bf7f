/*
 * Base of every push payload data class; each subclass states its type and validity and may
 * override getAction and getIntentInternal, which both return null by default.
 */
package com.music.player.feature.fcm.model;

import android.content.Intent;

import androidx.annotation.Nullable;

import java.io.Serializable;

public abstract class PayloadExtraDataBase implements Serializable {

    public abstract PayloadDataType getType();

    @Nullable
    public String getAction() {
        return null;
    }

    /**
     * The call is delegated to getIntentInternal each time, with nothing cached.
     */
    @Nullable
    public Intent getIntent() {
        return getIntentInternal();
    }

    protected Intent getIntentInternal() {
        return null;
    }

    public abstract boolean isValid();


}
