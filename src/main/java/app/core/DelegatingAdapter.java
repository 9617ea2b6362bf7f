/*
 * Adapter that only holds a reference to its AdapterOwner delegate.
 */
package app.core;

final class DelegatingAdapter implements Adapter
{
    final AdapterOwner delegate;
    
    DelegatingAdapter(final AdapterOwner delegate, final AdapterOwnerAccess access) {
        this.delegate = delegate;
    }
}
