package app.core

abstract class BaseStateHolder : CancelHandler()
