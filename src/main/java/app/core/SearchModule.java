package app.core;

import dagger.Module;
import dagger.Provides;

/** The module of the activity component that SearchComponent builds for each activity. */
@Module
public class SearchModule {
    /** The component's tag binding; the tag type has no members. */
    @Provides
    Marker7 provideMarker() {
        return new Marker7() {
        };
    }
}
