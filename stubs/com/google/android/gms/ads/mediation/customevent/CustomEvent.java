// Stand-in for the Google Mobile Ads SDK's CustomEvent (not rebuilt): the life-cycle calls every
// custom event (an ad network the app plugs into mediation) receives.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
    void onDestroy();

    void onPause();

    void onResume();
}
