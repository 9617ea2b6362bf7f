/*
 * Declares a controller class that adds no members to AbstractBase.
 */
package app.core

class AdSplashControllerV2 : AbstractBase()
