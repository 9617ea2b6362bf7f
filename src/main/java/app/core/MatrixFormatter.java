/*
 * Renders a RealMatrix as text by nesting entries inside configurable prefix, suffix and separator
 * strings, formatting each entry with a NumberFormat. Every constructor funnels into the
 * seven-argument one, which switches off digit grouping on the format it is given. The static
 * factories build a formatter from a locale's default number format with brace and comma
 * delimiters. The String overload of format creates a fresh buffer and field position and
 * delegates to the buffer overload.
 */
package app.core;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.util.Locale;

public class MatrixFormatter {

  private final String prefix;

  private final String suffix;

  private final String rowPrefix;

  private final String rowSuffix;

  private final String rowSeparator;

  private final String columnSeparator;

  private final NumberFormat numberFormat;

  public MatrixFormatter(NumberFormat format) {
    this("{", "}", "{", "}", ",", ",", format);
  }

  /**
   * Format a matrix.
   */
  public StringBuffer format(final RealMatrix matrix, final StringBuffer buffer, final FieldPosition field) {
    field.setBeginIndex(0);
    field.setEndIndex(0);
    buffer.append(prefix);
    final int rowCount = matrix.getRowDimension();
    for (int row = 0; row < rowCount; row++) {
      buffer.append(rowPrefix);
      for (int column = 0; column < matrix.getColumnDimension(); column++) {
        // The column separator goes only between entries, so with the default delimiters a 2x2
        // matrix renders as {{a,b},{c,d}}.
        if (column > 0) {
          buffer.append(columnSeparator);
        }
        NumberFormatUtils.formatDouble(matrix.getEntry(row, column), numberFormat, buffer, field);
      }
      buffer.append(rowSuffix);
      // No separator follows the last row. A matrix with zero rows yields just the prefix and
      // suffix, for example {}.
      if (row < rowCount - 1) {
        buffer.append(rowSeparator);
      }
    }
    buffer.append(suffix);
    return buffer;
  }

  public MatrixFormatter(String prefix, String suffix, String rowPrefix, String rowSuffix, String rowSeparator, String columnSeparator) {
    this(prefix, suffix, rowPrefix, rowSuffix, rowSeparator, columnSeparator, NumberFormatUtils.getDefaultNumberFormat());
  }

  public MatrixFormatter(String prefix, String suffix, String rowPrefix, String rowSuffix, String rowSeparator, String columnSeparator, NumberFormat numberFormat) {
    this.prefix = prefix;
    this.suffix = suffix;
    this.rowPrefix = rowPrefix;
    this.rowSuffix = rowSuffix;
    this.rowSeparator = rowSeparator;
    this.columnSeparator = columnSeparator;
    this.numberFormat = numberFormat;
    // This changes the passed format in place, so a NumberFormat that is shared elsewhere also
    // stops grouping digits.
    this.numberFormat.setGroupingUsed(false);
  }

  public static MatrixFormatter getDefault() {
    return forLocale(Locale.getDefault());
  }

  public static MatrixFormatter forLocale(Locale locale) {
    return new MatrixFormatter(NumberFormatUtils.getDefaultNumberFormat(locale));
  }

  /**
   * Format a matrix.
   */
  public String format(final RealMatrix matrix) {
    return format(matrix, new StringBuffer(), new FieldPosition(0)).toString();
  }

  public NumberFormat getNumberFormat() {
    return numberFormat;
  }
}
