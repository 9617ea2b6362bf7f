package app.core;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

/** Provides the activity an activity component belongs to. */
@Module
public class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    Activity provideActivity() {
        return activity;
    }
}
