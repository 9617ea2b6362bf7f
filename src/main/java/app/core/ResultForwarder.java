package app.core;

/**
 * A {@link RequestConfigurer} implementation that passes the stored value to the given target.
 */
public final class ResultForwarder implements RequestConfigurer {
  public final com.google.android.gms.internal.ads.u20a delegate;

  public ResultForwarder(com.google.android.gms.internal.ads.u20a delegate) {
    this.delegate = delegate;
  }

  /**
   * Passes the stored delegate to the builder unchanged; this class holds no other state.
   */
  @Override
  public final void configure(com.google.android.gms.internal.ads.u1e0 builder) {
    builder.Ó(delegate);
  }
}
