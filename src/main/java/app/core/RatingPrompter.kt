package app.core

import android.app.Activity
import com.music.player.module.other.scoreguide.ScoreGuideDialog

/**
 * Shows the app's own rating prompt (ScoreGuideDialog) from the main screen's idle start-up work.
 * It shows only when ScoreGuideDialog.canShow() says it is due (not on the first launch, at most
 * once a day, never after the store page), not while it shows already, and not while another guide
 * prompt or a cloud-drive tip shows.
 * It asks PromptCoordinator without counting itself (isAnyPromptShowing counts a due rating prompt as showing).
 */
object RatingPrompter {

    @JvmStatic
    fun show(activity: Activity) {
        if (ScoreGuideDialog.guideShowing || !ScoreGuideDialog.canShow()) return
        if (PromptCoordinator.isAnyPromptShowing(false) || CloudDriveTipHelper.isPopupShowing()) return
        BottomSheetHelper.show(activity, ScoreGuideDialog(), "score_guide")
    }
}
