package app.core

/** A sticky bus message for the music screens (BaseMusicActivity subscribes to it). */
class MessageEvent
