/*
 * Produces a device id once per process and caches it in memory. Sources are tried in fixed order
 * until one gives a non-blank value, which is then stored back into every source in the list;
 * source errors are printed and passed to the optional callback.
 */
package app.core

import android.content.Context
import android.text.TextUtils

object UdidProvider {

    private var useContentProvider: Boolean = true
    private var udid = ""

    private fun fetchUdid(context: Context, exceptionCallback: ExceptionCallback2?): String {
        val idProviders = createProviders(context)

        var fetched:String? = null
        // A throwing source is skipped; the loop stops at the first non-blank value.
        for (idProvider in idProviders) {
            try {
                fetched = idProvider.fetch()
            } catch (e: Exception) {
                e.printStackTrace()
                exceptionCallback?.onError(e)
            }

            if (!fetched.isNullOrBlank()) {
                break
            }
        }

        // If every source fails or is blank, this exception reaches getUdid's caller and nothing
        // is cached, so the next call tries again.
        if (fetched.isNullOrBlank()) {
            throw IllegalStateException("UDID fetch failed")
        }

        for (idProvider in idProviders) {
            try {
                idProvider.store(fetched)
            } catch (e: Exception) {
                e.printStackTrace()
                exceptionCallback?.onError(e)
            }
        }

        return fetched
    }

    private fun createProviders(context: Context): List<UdidSource> {
        val providers = ArrayList<UdidSource>()
        providers.add(AndroidIdProvider(context))
        providers.add(SettingsIdProvider(context))
        if (useContentProvider) {
            providers.add(ContentUdidFetcher(context))
        }
        providers.add(DeviceIdProvider(context))

        return providers
    }

    fun getUdid(
        context: Context,
        logger: ExceptionCallback2? = null,
        useContentProviderHolder: Boolean = true
    ): String? {
        if (!TextUtils.isEmpty(udid)) {
            return udid
        }

        // Set before fetching, so the flag only matters on calls made while no id is cached.
        UdidProvider.useContentProvider = useContentProviderHolder
        udid = fetchUdid(context.applicationContext, logger)
        return udid
    }
}
