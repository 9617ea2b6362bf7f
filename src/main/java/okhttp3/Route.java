/*
 * Immutable value pairing an Address, a Proxy and a socket address; the constructor rejects nulls,
 * and equality and hashing use all three fields, so routes that differ only in socket address are
 * distinct.
 */
package okhttp3;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Objects;

import javax.annotation.Nullable;

public final class Route {
  final Address address;
  final Proxy proxy;
  final InetSocketAddress socketAddress;

  public Route(Address address, Proxy proxy, InetSocketAddress socketAddress) {
    Objects.requireNonNull(address, "address == null");
    Objects.requireNonNull(proxy, "proxy == null");
    Objects.requireNonNull(socketAddress, "inetSocketAddress == null");
    this.address = address;
    this.proxy = proxy;
    this.socketAddress = socketAddress;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    return obj instanceof Route
        && ((Route) obj).address.equals(address)
        && ((Route) obj).proxy.equals(proxy)
        && ((Route) obj).socketAddress.equals(socketAddress);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // The hash works out to ((17*31 + address)*31 + proxy)*31 + socketAddress, matching the three
    // fields compared in equals.
    result = 31 * result + address.hashCode();
    result = 31 * result + proxy.hashCode();
    result = 31 * result + socketAddress.hashCode();
    return result;
  }

  @Override
  public String toString() {
    // Only the socket address is printed, so routes with different proxies or addresses can print
    // identically.
    return "Route{" + socketAddress + "}";
  }

  public Address getAddress() {
    return address;
  }

  /** Returns the {@link Proxy} of this route. */
  public Proxy getProxy() {
    return proxy;
  }

  /** Returns true if the proxy is an HTTP proxy and the address's {@code Á} field is set. */
  public boolean isHttpProxy() {
    // A SOCKS or DIRECT proxy gives false even when the address field is set.
    return address.Á != null && proxy.type() == Proxy.Type.HTTP;
  }

  public InetSocketAddress getSocketAddress() {
    return socketAddress;
  }
}
