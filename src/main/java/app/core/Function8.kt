/*
 * Eight-parameter function type whose only member contract is inherited from ResultCarrier.
 */
package app.core

interface Function8<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, out R> : ResultCarrier<R>
