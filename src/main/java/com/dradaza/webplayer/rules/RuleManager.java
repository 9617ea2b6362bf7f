package com.dradaza.webplayer.rules;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import app.core.AppLog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The web player's request rules, a JSON object served at the URL that remote config names
 * ("web_player_request_url_config"). Parsing fetches it in the background; until it arrives, and
 * when it fails, the rules are empty.
 */
public class RuleManager {

    private static final RuleManager INSTANCE = new RuleManager();

    private final OkHttpClient client = new OkHttpClient();
    private volatile JsonObject rules = new JsonObject();

    public static RuleManager getInstance() {
        return INSTANCE;
    }

    public JsonObject getRules() {
        return rules;
    }

    public void parseRules(String url) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLog.reportCaught(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        rules = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    }
                } catch (RuntimeException e) {
                    AppLog.reportCaught(e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
