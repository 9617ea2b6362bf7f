/*
 * Manager contract for reporting tracking events with an optional URL and parameters.
 */
package app.core

interface AdTrackManager : Manager {

    fun track(name: String, url: String?, params: Map<String, Any?>)

    override val name: String
        get() = "IAdTrackManager"

}
