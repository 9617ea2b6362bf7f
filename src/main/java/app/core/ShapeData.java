/*
 * Holds the three points of one Lottie shape vertex: the incoming tangent, the vertex, and the
 * outgoing tangent.
 */
package app.core;

import android.graphics.PointF;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ShapeData {
    private final PointF inTangent;
    private final PointF vertex;
    private final PointF outTangent;

    public ShapeData() {
        this.inTangent = new PointF();
        this.vertex = new PointF();
        this.outTangent = new PointF();
    }

    /**
     * The given points are stored as passed, so the setters change the caller's PointF objects
     * too.
     */
    public ShapeData(PointF inTangent, PointF vertex, PointF outTangent) {
        this.inTangent = inTangent;
        this.vertex = vertex;
        this.outTangent = outTangent;
    }

    public PointF getInTangent() {
        return this.inTangent;
    }

    public PointF getVertex() {
        return this.vertex;
    }

    public PointF getOutTangent() {
        return this.outTangent;
    }

    /**
     * The setters update the existing points in place instead of replacing them. Anyone holding a
     * point from a getter sees the change.
     */
    public void setInTangent(float x, float y) {
        this.inTangent.set(x, y);
    }

    public void setVertex(float x, float y) {
        this.vertex.set(x, y);
    }

    public void setOutTangent(float x, float y) {
        this.outTangent.set(x, y);
    }
}
