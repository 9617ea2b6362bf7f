/*
 * Takes a loaded custom template ad from the binder stub, wraps it through the ExoSourceHolder and
 * passes it to that holder's listener.
 */
package app.core;

final class ExoSourceLoadedListener extends CustomTemplateAdLoadedListenerStub {

    final ExoSourceHolder holder;

    ExoSourceLoadedListener(ExoSourceHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAdLoaded(NativeCustomTemplateAd nativeAd) {
        ExoSourceHolder.getListener(holder).accept(ExoSourceHolder.wrapAd(holder, nativeAd));
    }
}
