// Stand-in for ShowcaseView (com.github.amlcurran.showcaseview), whose served 5.4.3 lacks the members the app's
// build of it has: the point a showcase highlights.
package com.github.amlcurran.showcaseview.targets;

import android.graphics.Point;

public interface Target {
    /** The centre of the highlight, in window coordinates, or null while it is unknown. */
    Point getPoint();
}
