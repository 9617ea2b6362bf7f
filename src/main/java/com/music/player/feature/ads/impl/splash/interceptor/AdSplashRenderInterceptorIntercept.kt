/*
 * A no-argument callable built from the main handler, its holder and the splash controller;
 * calling it does no work and returns Unit.
 */
package com.music.player.feature.ads.impl.splash.interceptor

import app.core.AdSplashControllerV2 as ControllerParam
import app.core.HandlerHolder
import app.core.NoArgFunction

internal class AdSplashRenderInterceptorIntercept(
    handler: HandlerHolder.MainHandler,
    holder: HandlerHolder,
    controllerParam: ControllerParam
) : NoArgFunction<Unit> {

    override fun invoke() {

    }
}
