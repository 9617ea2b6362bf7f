/*
 * Scheme handler that, when a request carries log parameters, sends an analytics event built from
 * their name, action and non-null properties before passing the request down the chain.
 */
package app.core

class ReportPropertyInterceptor: SchemeHandler {


    private fun EventBuilder.applyProperties(
        properties: Map<String, Any?>?,
    ):EventBuilder{
        properties?.forEach {
            val (key, value) = it
            // Null property values are skipped rather than added as parameters.
            value ?: return@forEach
            addParam(key, value)
        }
        return this

    }

    override fun handle(chain: SchemeHandler.SchemeContext) {
        chain.request.logParams?.let {
            AnalyticsEvent().setEventName(it.eventName)
                .setAction(it.action)
                .applyProperties(it.properties)
                .send()
        }
        // Runs on every request, whether or not an event was sent.
        chain.proceed()
    }
}
