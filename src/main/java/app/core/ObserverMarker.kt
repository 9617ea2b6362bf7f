package app.core

/** Marker interface. */
interface ObserverMarker
