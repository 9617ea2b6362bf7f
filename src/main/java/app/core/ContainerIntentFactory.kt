/*
 * Turns a scheme request into an intent that opens ContainerActivity hosting the fragment
 * registered for the request's base URL. It also lets ContainerActivity decide whether an incoming
 * intent can be launched.
 */
package app.core

import android.content.Context
import android.content.Intent
import com.music.player.module.base.activity.ContainerActivity
import com.dradaza.scheme.api.Request

class ContainerIntentFactory : IntentResolver {
    override fun buildIntent(context: Context, request: Request): Intent? {
        val fragmentClass = SchemeUtils.registry().findFragmentClass(request.baseUrl)
        // A base URL with no registered fragment gives null, meaning this factory cannot serve the
        // request.
        return if (fragmentClass == null) {
            null
        } else Intent(context, ContainerActivity::class.java).also {
            it.putExtra("fragment_name_key", fragmentClass.name)
            it.putExtra("fragment_args_key", request.toBundle())
            // If the request bundle lacks these keys, the animation array falls back to the
            // default array and the mini-player flag to true.
            it.putExtra("anim_array_key", request.toBundle().getIntArray("anim_array_key") ?: AnimationConstants.DEFAULT_ANIM_ARRAY)
            it.putExtra("mini_player_key", request.toBundle().getBoolean("mini_player_key", true))
            it.addFlags(request.requestType)
        }
    }

    override fun canHandle(context: Context, intent: Intent): Boolean {
        return ContainerActivity.launchIntent(context, intent)
    }
}
