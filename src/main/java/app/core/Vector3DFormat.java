/*
 * Formats three-dimensional vectors as brace-wrapped components separated by "; " using a
 * locale-aware NumberFormat. Component formatting is delegated to the VectorFormat base through
 * formatComponents.
 */
package app.core;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.util.Locale;

import org.apache.commons.math3.geometry.Vector;
import org.apache.commons.math3.geometry.euclidean.threed.Euclidean3D;
import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

public class Vector3DFormat extends VectorFormat<Euclidean3D> {
    public static Vector3DFormat getDefault() {
        // Uses the JVM default locale at the time of the call.
        return forLocale(Locale.getDefault());
    }

    public static Vector3DFormat forLocale(Locale locale) {
        return new Vector3DFormat(NumberFormats.getNumberFormat(locale));
    }

    public Vector3DFormat(NumberFormat numberFormat) {
        // With a number format that prints integers plainly, the vector (1, 2, 3) is written as
        // {1; 2; 3}.
        super("{", "}", "; ", numberFormat);
    }

    @Override
    public StringBuffer format(Vector<Euclidean3D> vector, StringBuffer stringBuffer, FieldPosition fieldPosition) {
        // Any vector passed in must be a Vector3D, or the cast throws ClassCastException.
        Vector3D vector3D = (Vector3D) vector;
        return formatComponents(stringBuffer, fieldPosition, vector3D.getX(), vector3D.getY(), vector3D.getZ());
    }
}
