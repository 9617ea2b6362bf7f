/*
 * Shared base for Gson-mapped notification payloads, holding display settings and a click_intent
 * string that serves as both the action and the source of the Intent. Report metadata and content
 * type come from query parameters when click_intent is an app-scheme deep link. Otherwise they
 * come from extras of the Intent parsed from click_intent. Subclasses decide which content types
 * they support.
 */
package com.music.player.feature.fcm.model;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AppLog;
import app.core.DeepLinkRouter;

public abstract class BaseNotificationData extends PayloadExtraDataBase {

    public static final String DISPLAY_STYLE_MIDDLE_COVER = "middle_cover";
    public static final String DISPLAY_STYLE_DEFAULT_COVER = "small_cover";

    @SerializedName("should_head_up")
    public boolean shouldHeadUp = true;

    /*
     * @see {#DISPLAY_STYLE_DEFAULT_COVER}
     * @see {#DISPLAY_STYLE_MIDDLE_COVER}
     */
    @SerializedName("display_style")
    public String displayStyle = DISPLAY_STYLE_DEFAULT_COVER;

    @SerializedName("click_intent")
    public String clickIntent;

    @NonNull
    public String getPositionSource() {
        // The method falls back to "push" when the meta is empty, is malformed JSON (which is
        // reported), or lacks "position_source".
        String report = getReportMeta();
        if (!TextUtils.isEmpty(report)) {
            try {
                JSONObject json = new JSONObject(report);
                return json.optString("position_source", "push");
            } catch (JSONException e) {
                AppLog.reportCaught(e);
            }
        }
        return "push";
    }

    @Nullable
    public String getPushContentType() {
        String action = getAction();
        if (!TextUtils.isEmpty(action)) {
            DeepLinkRouter.DeepLinkHandler dp = DeepLinkRouter.handler;
            // An app-scheme action always wins: its query parameter is returned even when null,
            // without falling back to the Intent extra.
            if (dp.isAppScheme(action)) {
                return dp.getQueryParameter(action, "content_type");
            }
        }

        Intent intent = getIntent();
        return intent == null ? null : intent.getStringExtra("content_type");
    }

    public abstract boolean isSupportContentType();

    @Nullable
    public String getReportMeta() {
        String action = getAction();
        if (!TextUtils.isEmpty(action)) {
            DeepLinkRouter.DeepLinkHandler dp = DeepLinkRouter.handler;
            if (dp.isAppScheme(action)) {
                return dp.getQueryParameter(action, "report_meta");
            }
        }

        Intent intent = getIntent();
        return intent == null ? null : intent.getStringExtra("report_meta");
    }

    @Nullable
    @Override
    public String getAction() {
        return clickIntent;
    }

    @Override
    public Intent getIntentInternal() {
        Intent intent = null;
        try {
            // URI_INTENT_SCHEME parses "intent:" URIs; any failure, including a null clickIntent,
            // is caught and yields null, which makes getIntent return null.
            intent = Intent.parseUri(clickIntent, Intent.URI_INTENT_SCHEME);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return intent;
    }
}
