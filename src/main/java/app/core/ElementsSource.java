/*
 * Declares a source that yields an ElementInfo array and may throw ParseException.
 */
package app.core;

import org.apache.http.ParseException;

public abstract interface ElementsSource extends NameValuePair {
  public abstract ElementInfo[] getElements() throws ParseException;
}
