/*
 * Hosts one fragment inside a generic activity, with the fragment named by the launching intent.
 * The companion's builders pack the fragment class name, its arguments, an animation array, a
 * mini-player flag and a transitions flag into extras. onCreate reads these before super.onCreate
 * to choose window features, animations and layout. handleIntent then creates or updates the
 * fragment in the content container. Back and up navigation ask that fragment first, and every
 * touch event goes to registered listeners before normal dispatch.
 */
package com.music.player.module.base.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.Window
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.core.ActivityTracker2
import app.core.ActivityUtil2
import app.core.AnimationConstants
import app.core.BackPressHandler
import app.core.ComponentProvider2
import app.core.DeviceCapability
import app.core.FragmentFactory
import app.core.LaunchInfo
import app.core.TouchEventListener
import app.core.WatchDogReporter
import com.music.player.feature.ads.splash.AdCenter
import com.music.v4.gui.base.BaseFragment
import com.music.v4.gui.base.BaseMusicActivity
import java.util.concurrent.CopyOnWriteArrayList
import music.download.free.muiscplayer.offline.mp3player.R

//管理fragment的容器activity
open class ContainerActivity : BaseMusicActivity(), ActivityTracker2.ForegroundListener {
  /**
   * A copy-on-write list, so a listener that adds or removes listeners while dispatchTouchEvent
   * iterates does not disturb that pass, which walks a snapshot.
   */
  private val listeners = CopyOnWriteArrayList<TouchEventListener>()

  /**
   * onCreate casts whatever ComponentProvider2 returns to this type and calls inject before
   * super.onCreate. A provider that does not implement it throws ClassCastException there.
   */
  interface ActivityInjector {
    fun inject(activity: ContainerActivity)
  }

  override fun onResume() {
    super.onResume()
    // 回到前台时判断是否应该弹开屏广告
    WatchDogReporter.reportLifecycle("onResume", "ContainerActivity")
    // The LaunchInfo flag is true when the last recorded foreground duration is zero or negative.
    AdCenter.createShowManager(this, "launch_splash", "hot_start")
      .showAd(LaunchInfo(this, ActivityTracker2.getLastForegroundDuration() <= 0))
  }

  /**
   * When activityOptions is set, buildIntent marks the intent to use transitions. In that case
   * onCreate ignores animArray.
   */
  class LaunchConfig(
    //自定义动画: [0]、[1] 打开时使用, [2]、[3] 关闭时使用
    val animArray: IntArray?,
    val needMiniPlayer: Boolean,
  ) {
    var activityOptions: ActivityOptionsCompat? = null
  }

  private var exitRequested = false
  /**
   * Kept only when transitions are off and the extra holds exactly four ids. finish reads indices
   * 2 and 3, and null means no closing animation override.
   */
  private var animArray: IntArray? = null
  private var miniPlayerEnabled = true
  /**
   * Also decides how the up button closes the activity, through the back path or through finish().
   */
  private var useTransitions = true

  companion object {
    private const val fragmentArgName = "fragment_name_key"
    private const val fragmentArgAnimArray = "anim_array_key"
    private const val fragmentArgMiniPlayer = "mini_player_key"
    private const val fragmentArgArgs = "fragment_args_key"
    private const val useTransitionsKey = "use_transitions"

    /**
     * Returns null when context is null. With a null config the default animation array is used,
     * no mini-player value is supplied (so onCreate's default of true applies) and transitions are
     * off. Flags are added only when non-null.
     */
    fun buildIntent(
      context: Context?,
      fragment: Fragment,
      config: LaunchConfig?,
      flags: Int?,
    ): Intent? {
      context ?: return null
      return Intent(context, ContainerActivity::class.java).apply {
        putExtra(fragmentArgName, fragment.javaClass.name)
        putExtra(fragmentArgArgs, fragment.arguments)
        putExtra(fragmentArgAnimArray, config?.animArray ?: AnimationConstants.DEFAULT_ANIM_ARRAY)
        putExtra(fragmentArgMiniPlayer, config?.needMiniPlayer)
        putExtra(useTransitionsKey, config?.activityOptions != null)
        flags?.let { addFlags(it) }
      }
    }

    fun buildIntentForFragment(
      context: Context?,
      fragment: Fragment,
      config: LaunchConfig? = null,
    )
      = buildIntent(context, fragment, config, null)

    /**
     * Launches a ready-made intent, which the caller must have built with these extras for
     * onCreate and handleIntent to work.
     */
    fun launchIntent(context: Context?, intent: Intent): Boolean
      = ActivityUtil2.launch(context, intent)

    fun launchFragment(
      context: Context?,
      fragment: Fragment,
    ): Boolean
      = ActivityUtil2.launch(context, buildIntentForFragment(context, fragment))

    /**
     * The same activityOptions both go to the launcher and set the intent's transitions flag, so
     * onCreate requests content transitions on devices that support them.
     */
    fun launchFragmentWithOptions(
      context: Context?,
      fragment: Fragment,
      config: LaunchConfig,
    ): Boolean
      = ActivityUtil2.launchWithOptions(
      context,
      buildIntentForFragment(context, fragment, config),
      config.activityOptions
    )

    fun launchFragmentWithFlags(
      context: Context?,
      fragment: Fragment,
      config: LaunchConfig,
      flags: Int?,
    ): Boolean
      = ActivityUtil2.launch(context, buildIntent(context, fragment, config, flags))
  }

  /** The names the screen launcher (ActivityLauncher2) calls the companion's launches under. */
  object Companion2 {
    @JvmStatic fun launch(context: Context?, fragment: Fragment) = launchFragment(context, fragment)
    @JvmStatic fun launchWithConfig(context: Context?, fragment: Fragment, config: LaunchConfig) =
      launchFragmentWithOptions(context, fragment, config)
    @JvmStatic fun launchWithConfigAndFlags(context: Context?, fragment: Fragment, config: LaunchConfig, flags: Int?) =
      launchFragmentWithFlags(context, fragment, config, flags)
    @JvmStatic fun buildLaunchIntent(context: Context?, fragment: Fragment, config: LaunchConfig?) =
      buildIntentForFragment(context, fragment, config)
  }

  /**
   * Window features must be requested before any content is set, so the extras are read and the
   * feature requested before super.onCreate and setContentView. Example: transitions on a
   * supported device skip the anim array entirely. An array of length 3 is ignored, so no custom
   * open or close animation is applied.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    val animArray = intent.getIntArrayExtra(fragmentArgAnimArray)
    miniPlayerEnabled = intent.getBooleanExtra(fragmentArgMiniPlayer, true)
    useTransitions =
      intent.getBooleanExtra(useTransitionsKey, false)
    if (DeviceCapability.supportsTransitions() && useTransitions) {
      this.window?.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
    } else if (animArray != null && animArray.size == 4) {
      overridePendingTransition(animArray[0], animArray[1])
      this.animArray = animArray
    }
    (ComponentProvider2.provide(applicationContext) as ActivityInjector).run { inject(this@ContainerActivity) }
    super.onCreate(savedInstanceState)
    setContentView(getLayoutResId())
    // Paired with removal in onDestroy so the tracker does not keep a destroyed activity
    // registered.
    ActivityTracker2.addForegroundListener(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    ActivityTracker2.removeForegroundListener(this)
  }

  /**
   * If the content container is empty, builds the fragment by class name through FragmentFactory
   * and adds it with commitAllowingStateLoss, which also commits after state is saved at the risk
   * of that change being lost. A missing name adds nothing. If a fragment is already shown, it
   * gets the new arguments and, when it is a BaseFragment, its own handleIntent. The result is
   * true in all cases.
   */
  override fun handleIntent(intent: Intent): Boolean {
    val fragment = supportFragmentManager.findFragmentById(com.android.crashx.R.id.content)
    if (fragment == null) {
      val name = intent.getStringExtra(fragmentArgName)
      val args = intent.getBundleExtra(fragmentArgArgs)
      name?.let {
        val newFragment = FragmentFactory(it).create() as Fragment
        newFragment.arguments = args
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.replace(com.android.crashx.R.id.content, newFragment)
        transaction.commitAllowingStateLoss()
      }
    } else {
      fragment.arguments = intent.getBundleExtra(fragmentArgArgs)
      (fragment as? BaseFragment)?.handleIntent()
    }
    return true
  }

  val currentFragment: Fragment?
    get() = supportFragmentManager.findFragmentById(com.android.crashx.R.id.content)

  /**
   * The mini-player flag picks between the two layouts, and it defaults to true when the extra is
   * absent.
   */
  protected open fun getLayoutResId()
    = if (miniPlayerEnabled) R.layout.ad else R.layout.a4

  /**
   * For the home item, the activity closes only when the fragment does not consume back. It closes
   * through the back path when transitions are used and through finish() otherwise. The result is
   * true when the fragment handled it and false when the activity closed.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return if (item.itemId == android.R.id.home) !shouldPopBack().also {
      if (it) {
        if (useTransitions) {
          super.onBackPressed()
        } else {
          finish()
        }
      }
    } else super.onOptionsItemSelected(item)
  }

  override fun onBackPressed() {
    if (shouldPopBack()) super.onBackPressed()
  }

  /**
   * True unless the shown fragment is a BackPressHandler whose onBackPressed returns true. A
   * missing fragment, or one without the handler, lets the activity go back.
   */
  private fun shouldPopBack() =
    !((supportFragmentManager.findFragmentById(com.android.crashx.R.id.content) as? BackPressHandler)?.onBackPressed() ?: false)

  /**
   * The closing animation has to be set right after finishing to replace the default exit
   * transition.
   */
  override fun finish() {
    super.finish()
    animArray?.let {
      overridePendingTransition(it[2], it[3])
    }
  }

  /**
   * Listeners see every event, null included, whether or not the view hierarchy later consumes it.
   */
  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    listeners.forEach { it.onTouchEvent(ev) }
    return super.dispatchTouchEvent(ev)
  }

  /**
   * The contains check keeps each listener registered at most once, so it gets each event once.
   */
  fun addListener(listener: TouchEventListener) {
    if (listeners.contains(listener).not())
      listeners.add(listener)
  }

  fun removeListener(listener: TouchEventListener) {
    if (listeners.contains(listener))
      listeners.remove(listener)
  }

  override fun onForegroundChanged(foreground: Boolean) {
    if (foreground) {
      exitRequested = true
    }
  }
}
