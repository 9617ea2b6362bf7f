/*
 * An abstract full-screen ad base that passes null to BaseFullScreenAd's constructor.
 */
package app.core

abstract class FullScreenAdDefault protected constructor() : BaseFullScreenAd(null)
