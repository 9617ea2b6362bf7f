/*
 * Defines four named configuration flags with their defaults: two booleans and two longs, a 2000
 * ms token timeout and a cached-token lifetime of 10800000 ms, which is three hours.
 */
package app.core;

public final class AdConfigFlags {

  public static final Flag ALWAYS_COLLECT_TRUSTLESS_TOKEN =
      Flag.defineBoolean("gads:always_collect_trustless_token_at_native_side", false);
  public static final Flag EXPOSE_TOKEN_FOR_GMA =
      Flag.defineBoolean("gms:expose_token_for_gma:enabled", true);
  public static final Flag TRUSTLESS_TOKEN_TIMEOUT_MILLIS =
      Flag.defineLong("gads:timeout_for_trustless_token:millis", 2000L);
  public static final Flag CACHED_TOKEN_TTL_MILLIS =
      Flag.defineLong("gads:cached_token:ttl_millis", 10800000L);
}
