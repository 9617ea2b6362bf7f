package com.music.v4.gui.fragment

import app.core.AnalyticsEvent
import app.core.AudioPlayerPreparer
import app.core.SensorAnalyticsTracker
import app.core.TrendingLoader
import com.music.v4.gui.model.RemoteComponents
import rx.Observable

/**
 * The trending page ("main/discover"): the server's trend-page components, TrendingLoader.limit at
 * a time from the offset the previous page named, for the genre chosen in the genre chooser.
 */
class TrendingFragment : AbsComponentsFragment() {

    override fun getScreen(): String = "/trending/"

    override fun loadData(offset: String, loadType: Int): Observable<RemoteComponents> =
        TrendingLoader.jsonApiService.getRemoteTrendingComponents(
            offset, TrendingLoader.limit.toString(), AudioPlayerPreparer.getGenreChooseName()
        )

    override fun onReportScreenView() {
        SensorAnalyticsTracker.getTracker().trackScreen(getScreen(), AnalyticsEvent.create())
    }
}
