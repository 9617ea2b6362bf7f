package app.core

import android.app.Activity

/** The reward ad of the play unlock screen, bound to the "unlock_lmf_play" ad position. */
class UnlockAdManager(activity: Activity) :
    RewardAdManager(activity, "unlock_lmf_play")
