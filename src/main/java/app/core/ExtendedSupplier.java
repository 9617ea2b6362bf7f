/*
 * Adds access to an HTTP status line on top of BaseSupplier.
 */
package app.core;

public interface ExtendedSupplier extends BaseSupplier {

  HttpStatusLine getStatusLine();

}
