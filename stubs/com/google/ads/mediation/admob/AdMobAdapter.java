// Stand-in for the Google Mobile Ads SDK's AdMobAdapter (not rebuilt): the app compares an ad's
// mediation adapter class name with this class's name, and the placeholder ads name it as their filler.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
