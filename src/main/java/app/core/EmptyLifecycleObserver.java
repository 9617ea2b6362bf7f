/*
 * BoolCallbackContract whose onStart, onStop and onDestroy all do nothing.
 */
package app.core;

class EmptyLifecycleObserver implements BoolCallbackContract {
    @Override
    public void onStart() {}

    @Override
    public void onStop() {}

    @Override
    public void onDestroy() {}
}
