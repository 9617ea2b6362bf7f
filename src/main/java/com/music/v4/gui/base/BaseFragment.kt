/*
 * Base fragment that logs each lifecycle callback to FragmentLifecycleLogger and derives a "real"
 * resumed state: resumed and visible to the user at once. checkState, called from onResume,
 * onPause and setUserVisibleHint, fires onRealResume or onRealPause on each change of that state.
 * Those two track the screen and may report how long it was shown. The action source and title
 * travel in the arguments bundle, and a top-level fragment copies its title into the task.
 */
package com.music.v4.gui.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import app.core.ActivityUtil2
import app.core.BackPressHandler
import app.core.EventBuilder
import app.core.FragmentLifecycleLogger
import app.core.SensorAnalyticsTracker
import com.music.player.log.CustomLogger
import com.trello.rxlifecycle.components.RxFragment

abstract class BaseFragment : RxFragment(), BackPressHandler {
    /**
     * The explicit JvmName avoids a JVM signature clash with the declared getRealResumed and
     * setRealResumed functions.
     */
    @get:JvmName("realResumedValue") @set:JvmName("realResumedValue") protected var realResumed = false
    /**
     * -1 means no active real resume; onRealPause resets it, so a second pause without a resume
     * reports nothing.
     */
    private var resumeTime: Long = -1
    private var reportScreenUseTime = false
    /** The host activity, set in onAttach. */
    protected lateinit var mActivity: Activity

    companion object {
        private const val KEY_SOURCE = "key_source"
        private const val KEY_TITLE = "key_title"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        FragmentLifecycleLogger.getInstance().onActivityCreated(this)

        val fragment = parentFragment
        // Only a fragment with no parent sets the task title, so nested fragments leave the host's
        // title alone.
        if (fragment == null) {
            val activity: Activity? = getActivity()
            val title = getTitle()
            ActivityUtil2.setTaskTitle(activity, title)
        }
        handleIntent()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when attached to a context that is not an Activity.
        mActivity = context as Activity
        FragmentLifecycleLogger.getInstance().onAttach(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FragmentLifecycleLogger.getInstance().onCreate(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FragmentLifecycleLogger.getInstance().onCreateView(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        FragmentLifecycleLogger.getInstance().onDestroy(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        FragmentLifecycleLogger.getInstance().onDestroyView(this)
    }

    override fun onDetach() {
        super.onDetach()
        FragmentLifecycleLogger.getInstance().onDetach(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentLifecycleLogger.getInstance().onVisibleHintChanged(this, !hidden)
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        checkState()
        FragmentLifecycleLogger.getInstance().onPause(this)
    }

    @CallSuper
    open fun onRealPause() {
        realResumed = false
        val timeDiff = System.currentTimeMillis() - resumeTime
        // Reports only when reporting is enabled, the screen is non-empty and the duration is at
        // least 1000 ms and under 86,400,000 ms (one day); e.g. 5000 ms is reported, 500 ms is
        // not.
        if (getReportScreenUseTime() && !TextUtils.isEmpty(getScreen()) && resumeTime > 0 && timeDiff >= 1000 && timeDiff < 1000 * 60 * 60 * 24) {
            CustomLogger.reportUseDuration(timeDiff)
        }
        resumeTime = -1
    }

    @CallSuper
    open fun onRealResume() {
        realResumed = true
        val screen = getScreen()
        // A null or empty screen name skips tracking, but resumeTime is still set.
        if (screen != null && screen!!.length > 0) {
            SensorAnalyticsTracker.getTracker()
                .trackScreen(getScreen(), buildScreenViewReportProperty())
        }
        resumeTime = System.currentTimeMillis()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        checkState()
        FragmentLifecycleLogger.getInstance().onResume(this)
    }

    override fun onStart() {
        super.onStart()
        FragmentLifecycleLogger.getInstance().onStart(this)
    }

    override fun onStop() {
        super.onStop()
        FragmentLifecycleLogger.getInstance().onStop(this)
    }

    open fun <T : BaseFragment> setActionSource(actionSource: String?): T {
        // Creates the bundle when none exists; the cast to T lets calls chain with the subclass
        // type, and a wrong T fails with ClassCastException where the result is used.
        val arguments = getArguments()?: Bundle()
        arguments.putString(KEY_SOURCE, actionSource)
        setArguments(arguments)
        return this as T
    }

    fun <T : BaseFragment> setTitle(title: String?): T {
        val arguments = getArguments()?: Bundle()
        arguments.putString(KEY_TITLE, title)
        setArguments(arguments)
        return this as T
    }

    @CallSuper
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentLifecycleLogger.getInstance().onVisibleHintChanged(this, isVisibleToUser)
        checkState()
    }

    abstract fun getScreen(): String?

    protected open fun getPositionSource(): String? {
        return getActionSource()
    }

    open fun getTitle(): String? {
        val arguments = getArguments()
        return arguments?.getString(KEY_TITLE)
    }

    open fun handleIntent() {
    }

    /**
     * Defaults to false and the field has no setter, so subclasses override this to enable
     * duration reports.
     */
    open fun getReportScreenUseTime(): Boolean {
        return reportScreenUseTime
    }

    open fun isVisibility(): Boolean {
        return realResumed
    }

    protected open fun buildScreenViewReportProperty(): EventBuilder? {
        return null
    }

    protected fun getActionSource(): String? {
        val arguments = getArguments()
        return arguments?.getString(KEY_SOURCE)
    }

    protected fun getRealResumed(): Boolean {
        return realResumed
    }

    protected fun setRealResumed(realResumed: Boolean) {
        this.realResumed = realResumed
    }

    private fun checkState() {
        // Example: onResume with a visible hint fires onRealResume; a later
        // setUserVisibleHint(false) sees realResumed still true and fires onRealPause. The flag
        // checks keep each callback from repeating.
        if (!realResumed && isResumed() && getUserVisibleHint()) {
            onRealResume()
        }
        if (realResumed && (!isResumed() || !getUserVisibleHint())) {
            onRealPause()
        }
    }
}
