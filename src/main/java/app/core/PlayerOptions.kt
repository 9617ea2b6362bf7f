package app.core

import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

/**
 * The bandwidth settings handed to a background-video player: estimates come from the app-wide
 * default bandwidth meter, so all players share what was measured.
 */
class PlayerOptions : BandwidthMeter by DefaultBandwidthMeter.getSingletonInstance(AppContextProvider.getContext())
