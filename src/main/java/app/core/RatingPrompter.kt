package app.core

import android.app.Activity
import com.music.player.module.other.scoreguide.ScoreGuideDialog

/**
 * Shows the app's own rating prompt (ScoreGuideDialog) from the main screen's idle start-up work.
 * It stays away once the user has gone to the store page from it ("key_score_jump_to_gp", written
 * by ScoreGuideViewModel) and while another guide prompt or a cloud-drive tip is showing.
 */
object RatingPrompter {

    @JvmStatic
    fun show(activity: Activity) {
        if (PreferencesProvider.getPreferences().getBoolean("key_score_jump_to_gp", false)) return
        if (PromptCoordinator.isAnyPromptShowing() || CloudDriveTipHelper.isPopupShowing()) return
        BottomSheetHelper.show(activity, ScoreGuideDialog(), "score_guide")
    }
}
