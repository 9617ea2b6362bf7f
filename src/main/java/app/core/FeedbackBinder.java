/*
 * Static helper that hands a JsonApiService to a FeedbackManager through its setter.
 */
package app.core;

import com.music.player.data.remote.JsonApiService;
import com.music.player.feature.lyrics.feedback.FeedbackManager;

public final class FeedbackBinder {

    public static void bind(FeedbackManager feedbackManager, JsonApiService apiService) {
        feedbackManager.setJsonApiService(apiService);
    }
}
