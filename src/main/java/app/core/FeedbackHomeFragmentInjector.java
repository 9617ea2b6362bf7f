package app.core;

import com.brarofen.feedback.fragment.FeedbackHomeFragment;

/**
 * Sets the injected members of FeedbackHomeFragment (used by the app component, AppComponent3).
 */
public final class FeedbackHomeFragmentInjector {
    private FeedbackHomeFragmentInjector() {
    }

    public static void injectBatteryDialogShower(FeedbackHomeFragment instance, BatteryDialogShower value) {
        instance.setDialogGuideManager(value);
    }
}
