/*
 * Describes a hyperplane-like boundary over Apache Commons Math geometry types. It provides a
 * complement, a point offset, the region, the boundary and an equality test.
 */
package app.core;

import org.apache.commons.math3.geometry.Point;
import org.apache.commons.math3.geometry.Space;
import org.apache.commons.math3.geometry.partitioning.Region;

public interface RegionBoundary<S extends Space> {
   RegionBoundary<S> complement();

   double getOffset(Point<S> point);

   Region<S> getRegion();

   org.apache.commons.math3.geometry.partitioning.uc0<S> getBoundary();

   boolean isEqualTo(RegionBoundary<S> other);
}
