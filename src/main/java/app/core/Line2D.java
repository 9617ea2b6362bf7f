/*
 * Oriented straight line in the plane, held as a unit direction (dirX, dirY), an angle and an
 * offset, so that getOffset(p) = dirY*x - dirX*y + offset is the signed distance of p from the
 * line. setLine builds these values from two points, and the copy constructor copies them without
 * the parent link. As a region boundary the line creates whole-space and whole-boundary regions
 * that carry its tolerance. It also intersects with other lines and projects points onto its own
 * axis.
 */
package app.core;

import org.apache.commons.math3.geometry.Point;
import org.apache.commons.math3.geometry.euclidean.oned.Vector1D;
import org.apache.commons.math3.geometry.euclidean.twod.Euclidean2D;
import org.apache.commons.math3.geometry.euclidean.twod.Vector2D;
import org.apache.commons.math3.util.MathArrays;

public class Line2D implements RegionBoundary<Euclidean2D> {
    private final double tolerance;
    private Line2D parent;
    private double angle;
    private double dirX;
    private double dirY;
    private double offset;

    private void clearParent() {
        Line2D line2D = this.parent;
        if (line2D != null) {
            // The link is cleared on both sides, so the former partner no longer points back here.
            line2D.parent = null;
        }
        this.parent = null;
    }

    @Override
    public double getOffset(Point<Euclidean2D> point) {
        Vector2D vector2D = (Vector2D) point;
        return MathArrays.linearCombination(this.dirY, vector2D.getX(), -this.dirX, vector2D.getY(), 1.0, this.offset);
    }

    @Override
    public boolean isEqualTo(RegionBoundary<Euclidean2D> other) {
        Line2D region = (Line2D)other;
        double d4 = MathArrays.linearCombination(this.dirY, region.dirY, this.dirX, region.dirX);
        // True when the two directions point the same way or are perpendicular, meaning their dot
        // product is at least zero; offsets are not compared.
        return d4 >= 0.0;
    }

    public Line2D(Line2D other) {
        this.angle = AngleUtil.normalizeAngle(other.angle, Math.PI);
        this.dirX = other.dirX;
        this.dirY = other.dirY;
        this.offset = other.offset;
        this.tolerance = other.tolerance;
        this.parent = null;
    }

    @Override
    public Line2D copySelf() {
        return new Line2D(this);
    }

    @Override
    public PolygonSet wholeSpace() {
        return new PolygonSet(this.tolerance);
    }

    @Override
    public BspRegion2D wholeBoundary() {
        return new BspRegion2D(this, new IntervalSet(this.tolerance));
    }

    public Line2D(Vector2D vector2D, Vector2D vector2D2, double d) {
        this.setLine(vector2D, vector2D2);
        this.tolerance = d;
    }

    public Vector2D intersectWith(Line2D line2D) {
        // d is the cross product of the two unit directions, that is the sine of the angle between
        // them, and it divides both coordinates below.
        double d = MathArrays.linearCombination(this.dirY, line2D.dirX, -line2D.dirY, this.dirX);
        // parallel lines have no intersection
        if (MathFunctions.abs(d) < this.tolerance) {
            return null;
        }
        return new Vector2D(MathArrays.linearCombination(this.dirX, line2D.offset, - line2D.dirX, this.offset) / d, MathArrays.linearCombination(this.dirY, line2D.offset, -line2D.dirY, this.offset) / d);
    }

    public void setLine(Vector2D vector2D, Vector2D vector2D2) {
        this.clearParent();
        double d = vector2D2.getX() - vector2D.getX();
        double d2 = vector2D2.getY() - vector2D.getY();
        double d3 = MathFunctions.hypot(d, d2);
        // Coincident points give a horizontal line through the first point: with direction (1,0),
        // getOffset is offset - y, which is zero where y equals that point's y.
        if (d3 == 0.0) {
            this.angle = 0.0;
            this.dirX = 1.0;
            this.dirY = 0.0;
            this.offset = vector2D.getY();
        } else {
            this.angle = Math.PI + MathFunctions.atan2(-d2, -d);
            this.dirX = d / d3;
            this.dirY = d2 / d3;
            // This offset puts both points at zero. For (0,1) and (1,1) the direction is (1,0) and
            // the offset is 1, so getOffset of (5,3) is -2.
            this.offset = MathArrays.linearCombination(vector2D2.getX(), vector2D.getY(), -vector2D.getX(), vector2D2.getY()) / d3;
        }
    }

    public Vector1D projectAbscissa(Point<Euclidean2D> point) {
        Vector2D vector2D = (Vector2D) point;
        // The coordinate along the line is the dot product with the direction, so it is measured
        // from the foot of the origin on the line.
        return new Vector1D(MathArrays.linearCombination(this.dirX, vector2D.getX(), this.dirY, vector2D.getY()));
    }

    public double getAngle() {
        return AngleUtil.normalizeAngle(this.angle, Math.PI);
    }

    public double computeOffset(Line2D other) {
        double d = this.offset;
        double d2 = MathArrays.linearCombination(this.dirX, other.dirX, this.dirY, other.dirY);
        double d3 = other.offset;
        // When the directions point the same way, the other offset is subtracted; otherwise it is
        // added.
        if (d2 > 0.0) {
            d3 = -d3;
        }
        return d + d3;
    }

    public double getTolerance() {
        return this.tolerance;
    }
}
