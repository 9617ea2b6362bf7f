/*
 * Loads the current search query into a web view once the page is really visible and the device is
 * online. SearchChangeEvent arrives through EventBus on the main thread. It either reloads at once
 * or sets mNeedReLoad so that onRealResume loads later. mNeedReLoad is the shared hand-off between
 * the two paths. It is cleared only after a load has been started, and is set again when offline.
 * Before reloading, onRealResume records non-blank queries in search history and posts an
 * UpdateHistoryEvent. The chained setters write into the fragment's argument Bundle.
 */
package com.music.player.module.search

import android.os.Bundle
import app.core.EventBusHelper as EventBusUtil
import app.core.NetworkUtils2
import app.core.SearchHistory
import app.core.WatchDogReporter
import com.music.player.eventbus.SearchChangeEvent
import com.music.player.eventbus.UpdateHistoryEvent
import com.music.player.log.SearchLogger
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MultiSourceSearchFragment : SearchWebViewFragment() {

    /**
     * Stays false until the first loadUrl call, so only the first load passes false as the second
     * argument.
     */
    private var mReload = false
    /**
     * Starts true so the first real resume always triggers a load.
     */
    private var mNeedReLoad = true
    private var requesting = false

    override fun startLoading() {

    }

    private fun reloadData() {
        // When offline, show the tip and return, marking mNeedReLoad set so the next real resume
        // retries.
        if (!NetworkUtils2.isNetworkConnected(context)) {
            setTipsVisibility(true, R.id.vn)
            mNeedReLoad = true
            return
        }
        // A null query loads an empty string.
        loadUrl(query ?: "", mReload)
        mReload = true
        setTipsVisibility(false, R.id.vn)
        setTipsVisibility(false, R.id.zv)
        reportQueryEvent("youtube_start")
        reportWatchDog("search_page_load")
        // Reached only after the load has started. The offline branch returns earlier and leaves
        // the flag true.
        mNeedReLoad = false
    }

    private fun reportWatchDog(eventName: String) {
        WatchDogReporter.reportEvent(WatchDogReporter.category, eventName, query, 0L, getSearchSource())
    }

    override fun onLoadError(e: Throwable?) {
        requesting = false
        super.onLoadError(e)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SearchChangeEvent?) {
        query = event?.query ?: ""
        queryFrom = event?.filter
        source = event?.previousQuery
        // When realResumed is true and the filter is not realtime, the page reloads immediately. A
        // realtime filter never loads here and always defers to the next real resume.
        if (realResumed && !SearchLogger.isRealtimeSearch(event?.filter)) {
            reloadData()
        } else {
            // Stays false only for a realtime search whose query is blank after an earlier load.
            // So clearing a realtime search box does not queue a reload of an empty query. Every
            // other case queues one.
            mNeedReLoad = if (
                (SearchLogger.isRealtimeSearch(event?.filter)) && (query.isNullOrBlank() && mReload)) {
                false
            } else {
                true
            }
        }
    }

    override fun onRealResume() {
        super.onRealResume()
        source = getActionSource()
        if (mNeedReLoad) {
            // History is stored trimmed, and blank queries are skipped. The reload below still
            // runs for them.
            if (!query.isNullOrBlank()) {
                SearchHistory.addSearchHistory(query.trim())
                EventBusUtil.post(UpdateHistoryEvent(query.trim()))
            }
            reloadData()
        }
    }

    fun setIndex(index: Int): MultiSourceSearchFragment {
        // Reuses any existing Bundle, so chained setters add keys instead of replacing earlier
        // ones.
        arguments = (arguments ?: Bundle()).apply {
            putInt("index", index)
        }
        return this
    }

    fun setQuery(query: String): MultiSourceSearchFragment {
        arguments = (arguments ?: Bundle()).also {
            it.putString("query", query)
        }
        return this
    }

    fun setQueryFrom(queryFrom: String?): MultiSourceSearchFragment {
        arguments = (arguments ?: Bundle()).also {
            it.putString("query_from", queryFrom)
        }
        return this
    }

    fun setSearchFrom(searchFrom: String): MultiSourceSearchFragment {
        arguments = (arguments ?: Bundle()).also {
            it.putString("search_from", searchFrom)
        }
        return this
    }

    override fun getPageSize(): Int {
        return 50
    }

    override fun onLoadMore() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun sendReq(reload: Boolean) {
    }

}
