/*
 * Reward-ad flow tied to an activity, passing the fixed "unlock_lmf_download" string to
 * RewardAdManager.
 */
package app.core

import android.app.Activity

class LmfDownloadUnlockDialog(activity: Activity) :
    RewardAdManager(activity, "unlock_lmf_download")
