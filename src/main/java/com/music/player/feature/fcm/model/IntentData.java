/*
 * Payload carrying one intent URI string. It is valid only when Intent.parseUri turns that string
 * into an Intent; any parse error, including a null string, gives null.
 */
package com.music.player.feature.fcm.model;

import android.content.Intent;

import com.google.gson.annotations.SerializedName;

public final class IntentData extends PayloadExtraDataBase {

    @SerializedName("intent")
    public String intent;

    @Override
    public PayloadDataType getType() {
        return PayloadDataType.INTENT;
    }

    @Override
    protected Intent getIntentInternal() {
        Intent i = null;
        try {
            i = Intent.parseUri(intent, Intent.URI_INTENT_SCHEME);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return i;
    }

    @Override
    public boolean isValid() {
        // The URI is parsed again on each call, since getIntent keeps no result.
        return getIntent() != null;
    }
}
