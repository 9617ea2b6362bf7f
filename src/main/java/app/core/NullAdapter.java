/*
 * Extends BaseAdapter2 without adding or overriding anything.
 */
package app.core;

public class NullAdapter extends BaseAdapter2 {

}
