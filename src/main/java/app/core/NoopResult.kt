package app.core

// 不含任何成员的Emitter实现
abstract class NoopResult : Emitter<Any?>
