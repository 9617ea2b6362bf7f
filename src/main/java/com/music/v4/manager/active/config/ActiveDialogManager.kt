/*
 * Decides whether to show the dialog described by a remotely fetched DialogConfig, and shows it as
 * a bottom sheet. showActiveDialog requests the config on the IO scheduler. On the main thread,
 * checkShowActiveDialog then tests connectivity, the config's time window and the display interval
 * stored in ActiveConfigModel. If all pass, it loads the cover image and shows the dialog once the
 * drawable is ready. The manager is a lazily created singleton whose service is injected from the
 * application component during construction.
 */
package com.music.v4.manager.active.config

import android.app.Activity
import android.graphics.drawable.Drawable
import app.core.AppLog
import app.core.BottomSheetHelper
import app.core.ComponentProvider2
import app.core.CalendarUtils
import app.core.ImageTarget3
import app.core.NetworkUtils2
import app.core.ResourceReadyListener
import app.core.TimeUtils2
import com.music.player.app.MusicPlayerApplication
import com.music.player.data.remote.JsonApiService
import com.music.player.module.base.util.ImageLoaderUtils
import com.music.v4.manager.active.config.model.ActiveConfigModel
import com.music.v4.manager.active.config.model.DialogConfig
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ActiveDialogManager {

    interface ActiveDialogManagerInjector {
        fun inject(activeDialogManagerInjector: ActiveDialogManager)
    }

    @set:Inject
    lateinit var jsonApiService: JsonApiService
    private val activeConfigModel = ActiveConfigModel()

    companion object {

        // Built once, under a lock, on first access.
        val instance : ActiveDialogManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ActiveDialogManager() }

        // A null config from the service is dropped here, so the transformer only ever receives a
        // non-null config.
        private fun onConfigUpdate(transformer: (DialogConfig) -> Unit, configInfo: DialogConfig?) {
            if (configInfo == null) {
                return
            }
            transformer(configInfo)
        }

        private fun logError(throwable: Throwable) {
            AppLog.log("ActiveManager", throwable.toString())
        }

    }

    init {
        (ComponentProvider2.get((MusicPlayerApplication.getContext()))
                as ActiveDialogManagerInjector).inject(this)
    }

    private fun checkShowActiveDialog(activity: Activity, dialogConfig: DialogConfig) = if(NetworkUtils2.isNetworkConnected(activity)){
        val configId = dialogConfig.id
        var lastShowDate: String?
        if (configId != activeConfigModel.dialogActiveId) {
            activeConfigModel.saveDialogActiveId(configId)
            lastShowDate = null
        } else {
            lastShowDate = activeConfigModel.lastDisplayTime
        }

        // Begin and end are compared with the current epoch milliseconds, and a tick equal to
        // either bound still passes.
        val tick = System.currentTimeMillis()

        val today = CalendarUtils.toDateKey(tick)
        val beginTime = dialogConfig.beginTime
        val endTime = dialogConfig.endTime
        val intervalDay = dialogConfig.intervalDay
        if (tick > endTime) {
            false
        } else if (beginTime > tick) {
            false
        } else if (lastShowDate.isNullOrBlank() ||
                TimeUtils2.daysBetween(lastShowDate, today) >= intervalDay + 1
        ) {
            if (dialogConfig.coverUrl.isNullOrBlank()) {
                false
            } else {
                // The date is recorded before the image loads, so a load that fails or is cleared
                // still counts as a showing for the interval.
                activeConfigModel.saveLastDisplayTime(today)
                ImageLoaderUtils.loadIntoTarget(activity, dialogConfig.coverUrl,
                    object : ImageTarget3<Drawable>() {
                        // The dialog is created only after the drawable is ready, and the provider
                        // lambda hands that same drawable to it.
                        override fun onResourceReady(drawable: Drawable, transition: ResourceReadyListener<in Drawable>?) {
                            val dialog = OpsActiveDialog.newInstance(
                                dialogConfig.action, dialogConfig.id)
                            dialog.setDrawableProvider {
                                drawable
                            }
                            BottomSheetHelper.show(activity, dialog, "active_dialog")
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
                true
            }
        } else {
            false
        }
    } else{
        false
    }

    private fun subscribeActiveConfig(activity: Activity,
                                      transformer: (DialogConfig) -> Unit){

        // When offline, no request is made; the connectivity check runs again in
        // checkShowActiveDialog when the response arrives.
        if (!NetworkUtils2.isNetworkConnected(activity)) {
            return
        }
        
        // The request runs on the IO scheduler and the result is delivered on the main thread,
        // where the bottom sheet is shown. Failures are only logged, so the dialog is silently
        // skipped.
        jsonApiService.getDialogActiveConfig(

        ).subscribeOn(
            Schedulers.io()

        ).observeOn(
            AndroidSchedulers.mainThread()

        ).subscribe(
            {
                onConfigUpdate(transformer, it)
            },
            { e ->
                logError(e)

            }
        )
    }

    fun showActiveDialog(activity: Activity) {
        subscribeActiveConfig(activity){
            checkShowActiveDialog(activity, it)
        }
    }

}
