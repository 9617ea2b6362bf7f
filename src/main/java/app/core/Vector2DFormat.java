/*
 * Formats two-dimensional vectors with "{" as prefix, "}" as suffix and "; " as separator between
 * coordinates, using a locale-specific number format. getInstance without arguments uses the
 * default locale.
 */
package app.core;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.util.Locale;

import org.apache.commons.math3.geometry.Vector;
import org.apache.commons.math3.geometry.euclidean.twod.Euclidean2D;
import org.apache.commons.math3.geometry.euclidean.twod.Vector2D;

public class Vector2DFormat extends BaseVectorFormat<Euclidean2D> {
    public static Vector2DFormat getInstance() {
        return getInstance(Locale.getDefault());
    }

    public static Vector2DFormat getInstance(Locale locale) {
        return new Vector2DFormat(NumberFormats.forLocale(locale));
    }

    @Override
    public StringBuffer format(Vector<Euclidean2D> vector, StringBuffer stringBuffer, FieldPosition fieldPosition) {
        // Only Vector2D instances are accepted; any other Vector implementation throws
        // ClassCastException.
        Vector2D vector2D = (Vector2D) vector;
        return formatCoordinates(stringBuffer, fieldPosition, vector2D.getX(), vector2D.getY());
    }

    public Vector2DFormat(NumberFormat numberFormat) {
        super("{", "}", "; ", numberFormat);
    }
}
