/*
 * Types a function with nine contravariant inputs and a covariant result R.
 */
package app.core

public interface TenArgFunction<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, out R> : ResultCarrier<R>
