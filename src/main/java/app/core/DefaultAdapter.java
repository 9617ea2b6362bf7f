/*
 * Adapter subclass whose constructor ignores its host argument and adds nothing to BaseAdapter.
 */
package app.core;

final class DefaultAdapter extends BaseAdapter {
    DefaultAdapter(AdapterHost host) {
    }
}
