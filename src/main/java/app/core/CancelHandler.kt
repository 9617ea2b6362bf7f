/*
 * Joins CancelHandlerBase and Marker6 into one base type, which CancelFutureHandler extends.
 */
package app.core

@PublishedApi
internal abstract class CancelHandler : CancelHandlerBase(), Marker6
