/*
 * DelegateBase subclass that adds no fields or behaviour of its own.
 */
package app.core;

final class ProxyDelegate extends DelegateBase
{

    ProxyDelegate(final BannerAdView view) {
    }
}
