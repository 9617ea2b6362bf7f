package app.core

import android.app.Activity
import com.music.player.gui.dialogs.PlaySimultaneouslyDialog
import com.music.player.module.base.util.DrawOverPermissionUtil
import com.music.player.module.base.util.NotificationGuideManager
import com.music.player.module.other.scoreguide.ScoreGuideDialog
import com.music.player.player.ScreenLockHelper
import com.music.player.player_guide.GoogleReviewHelper

/**
 * Shows the app's own rating prompt (ScoreGuideDialog) from the main screen's idle start-up work.
 * It shows only when ScoreGuideDialog.canShow() says it is due (not on the first launch, at most
 * once a day, never after the store page), not while it shows already, and not while another guide
 * prompt or a cloud-drive tip shows.
 * The other prompts are asked one by one: PromptCoordinator.isAnyPromptShowing() counts this one too (canShow).
 */
object RatingPrompter {

    @JvmStatic
    fun show(activity: Activity) {
        if (ScoreGuideDialog.guideShowing || !ScoreGuideDialog.canShow()) return
        if (PlaySimultaneouslyDialog.isDialogVisible() || ScreenLockHelper.instance.isDialogShowing()
            || (DeviceCapability.isOverlaySupported() && DrawOverPermissionUtil.isPermissionFlowActive())
            || NotificationGuideManager.instance.isDialogShowing() || GoogleReviewHelper.isLaunchInProgress()
            || CloudDriveTipHelper.isPopupShowing()) return
        BottomSheetHelper.show(activity, ScoreGuideDialog(), "score_guide")
    }
}
